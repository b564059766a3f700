/*
 * Robolectric tests of MainActivity's Accueil in edit mode and of the module catalogue: removing a
 * card through its confirmation dialog, deleting tabs with and without cards, adding columns, and
 * showing a settings icon only for modules that have settings. State is written through
 * Disposition and Modules before the activity opens, and the result is checked either on screen or
 * by reading Disposition again. The private helpers collect text from shown dialogs and press icon
 * buttons through the Compose semantics tree.
 */
package fr.torrevo.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.Cartes
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Emplacement
import fr.torrevo.android.moteur.GenreCarte
import fr.torrevo.android.ui.Onglet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * L'accueil en édition et le catalogue, tels que MainActivity les montre : une carte retirée après
 * confirmation, un onglet supprimé ou mis en colonnes, les actions d'un module actif.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class EditionAccueilTest {
    /**
     * This is the shared application from OngletsModeles, so Disposition and Modules write to the
     * same storage the activity reads.
     */
    private val app get() = OngletsModeles.app

    /** Les textes des dialogues et feuilles ouverts. */
    private fun dialogues(): List<String> {
        // The return value is ignored. The call is made for its side effect: dialogs that are
        // still waiting for a layout get one, so their semantics hold current text.
        MiseEnPageDesDialogues.isIdleNow()
        // Only dialogs still showing count; dismissed ones stay in ShadowDialog's list.
        return ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { Lancement.textes(it.window!!.decorView) }
    }

    /** Touche le bouton dont l'icône porte la description [description]. */
    private fun toucherIcone(activite: Activity, description: String) {
        // Depth-first walk, parent before children, so every node in the tree is tested.
        fun noeuds(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::noeuds)
        // A window may hold several Compose roots; each ViewRootForTest found under the decor view
        // gives the root node of one of them.
        fun racines(v: View): List<SemanticsNode> = when (v) {
            is ViewRootForTest -> listOf(v.semanticsOwner.rootSemanticsNode)
            is ViewGroup -> (0 until v.childCount).flatMap { racines(v.getChildAt(it)) }
            else -> emptyList()
        }
        // The description only has to contain the text, and the node must also be clickable. first
        // throws if no node matches, which fails the test.
        val bouton = racines(activite.window.decorView).flatMap(::noeuds).first {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true &&
                SemanticsActions.OnClick in it.config
        }
        // The click action is invoked directly rather than through a touch event, and 300 ms then
        // lets the resulting dialog settle.
        bouton.config[SemanticsActions.OnClick].action!!.invoke()
        Lancement.laisserPoser(300)
    }

    @Test
    fun carteRetireeApresConfirmation() {
        // The layout is written before the activity opens, so the Accueil shows exactly this one
        // card.
        Disposition(app).ecrire(Emplacement.ACCUEIL, listOf(Carte(GenreCarte.PROGRAMME_TV)))
        val activite = OngletsModeles.ouvrir(ModuleMia.PROGRAMME_TV, Onglet.ACCUEIL)
        OngletsModeles.toucher(activite, "Modifier")
        OngletsModeles.dessiner(activite)
        // In edit mode, the first "Retirer" found belongs to the card and opens the confirmation.
        OngletsModeles.toucher(activite, "Retirer")
        val textes = dialogues()
        // Both the question naming the card and the note about kept data must be in the open
        // dialog.
        assertTrue(textes.toString(), "Retirer la carte « Programme TV » de l'Accueil ?" in textes)
        assertTrue(textes.toString(), "Les données sont gardées ; tu pourras la remettre avec « Ajouter une carte »." in textes)
        // Le « Retirer » du dialogue, trouvé avant ceux de l'écran.
        OngletsModeles.toucher(activite, "Retirer")
        // The confirmation message shows that removal only happens after the second touch.
        OngletsModeles.attendre(activite, "Carte « Programme TV » retirée")
    }

    @Test
    fun ongletSupprimeEtSesColonnes() {
        val d = Disposition(app)
        // The second tab is added with the tab limit from maxOnglets(false), and it must be saved
        // back on d before the card refers to its id.
        val onglets = Cartes.ajouterOnglet(d.onglets, Cartes.maxOnglets(false))
        d.onglets = onglets
        // The card is put on the second tab, so deleting that tab raises the choice about its
        // cards.
        d.ecrire(Emplacement.ACCUEIL, listOf(Carte(GenreCarte.PROGRAMME_TV, onglet = onglets[1].id)))
        val activite = OngletsModeles.ouvrir(ModuleMia.PROGRAMME_TV, Onglet.ACCUEIL)
        OngletsModeles.toucher(activite, "Modifier")
        // Selecting the tab by its name makes it the one that "Supprimer l'onglet" acts on.
        OngletsModeles.toucher(activite, onglets[1].nom)
        OngletsModeles.dessiner(activite)
        OngletsModeles.toucher(activite, "Supprimer l'onglet")
        // A tab that holds cards offers the option of deleting them as well.
        assertTrue(dialogues().toString(), "Supprimer aussi les cartes" in dialogues())
        // La case laissée vide : la carte passe au premier onglet.
        OngletsModeles.toucher(activite, "Supprimer")
        // Disposition is read again from storage, so this checks what was saved and not what the
        // screen shows.
        assertEquals(listOf(onglets[0]), Disposition(app).onglets)
        assertEquals(onglets[0].id, Disposition(app).lire(Emplacement.ACCUEIL, setOf(ModuleMia.PROGRAMME_TV)).single().onglet)

        OngletsModeles.toucher(activite, "Nouvel onglet")
        OngletsModeles.dessiner(activite)
        // One touch on "+" must leave the new second tab with a plie value of 3.
        OngletsModeles.toucher(activite, "+")
        assertEquals(3, Disposition(app).onglets[1].plie)
        OngletsModeles.toucher(activite, "Supprimer l'onglet")
        // The new tab holds no card, so the dialog offers no choice and says so instead.
        assertTrue(dialogues().toString(), "Il ne contient aucune carte." in dialogues())
    }

    @Test
    fun seulsLesModulesAReglagesOntLeurIcone() {
        // Hey Mia is switched on before opening, so the catalogue shows it as an active module
        // that has settings.
        Modules(app).activer(ModuleMia.HEY_MIA, true)
        val activite = OngletsModeles.ouvrir(ModuleMia.METEO, Onglet.ACCUEIL)
        OngletsModeles.toucher(activite, "Ajouter")
        OngletsModeles.toucher(activite, "Tous les modules")
        OngletsModeles.dessiner(activite)
        val textes = Lancement.textes(activite.window.decorView)
        // Météo shows its active marker, yet no settings icon.
        assertTrue(textes.toString(), "[Module Météo actif]" in textes && "[Réglages de Météo]" !in textes)
        toucherIcone(activite, "Réglages de Hey Mia")
        // The Hey Mia settings sheet opened, since it contains its screen-off pause option.
        assertTrue(dialogues().toString(), "Pause quand l'écran est éteint" in dialogues())
    }
}
