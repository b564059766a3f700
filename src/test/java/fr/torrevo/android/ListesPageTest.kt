/*
 * These Compose tests draw PageListes in a full-size column on a fixed 360x640 dp screen under
 * Robolectric. Each test builds the page with a new Moteur and drives it through semantics nodes:
 * text fields, buttons found by their label and toggleable checkboxes. It then reads listes.db
 * through a fresh DepotListes to check that the change was stored. The @Before step empties every
 * kind of list and deletes every named list, because the database stays open between tests. Screen
 * changes are awaited by polling with a 10-second limit, never by a fixed sleep.
 */
package fr.torrevo.android

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.GenreListe
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.ui.PageListes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The Listes tab as MiaEcran draws it (PageListes in a column): each job on a list goes through
 * DepotListes into listes.db and shows on the tab.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35], qualifiers = "w360dp-h640dp-mdpi", application = Application::class)
class ListesPageTest {
    /**
     * This rule launches a ComponentActivity, whose context feeds both Moteur and DepotListes.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val dialogues = Lancement.dialogues()

    /**
     * listes.db reste ouverte d'un test à l'autre (ListesMia.de garde une seule base pour le
     * processus) : chaque test part de listes vides.
     */
    @Before
    fun viderLesListes() {
        // One depot is enough here, because every DepotListes opens the same listes.db.
        val d = depot()
        // Each GenreListe entry is emptied, but its list stays in place.
        GenreListe.entries.forEach { d.viderListe(it) }
        // Named lists are deleted entirely, so creerUneListe can rely on single() finding exactly
        // the list it made.
        d.listesNommees().forEach { d.supprimerListeEntiere(it) }
    }

    private fun ecran() {
        // A new Moteur on each call keeps tests from sharing engine state.
        val moteur = Moteur(compose.activity)
        compose.setContent {
            Column(Modifier.fillMaxSize()) { PageListes(moteur) }
        }
        // The page must be composed before the helpers look for its nodes.
        compose.waitForIdle()
    }

    /**
     * A new depot on each call reads the current state of the database, so checks see what the UI
     * wrote.
     */
    private fun depot() = DepotListes(compose.activity.applicationContext)

    /** Attend qu'un nœud porte [texte] (ou n'en porte plus, si [present] est faux). */
    private fun attendre(texte: String, present: Boolean = true) {
        // With present = false the wait ends once no node holds the text any more; the match is on
        // a substring.
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasText(texte, substring = true)).fetchSemanticsNodes().isNotEmpty() == present
        }
    }

    /** Ajoute [texte] par le champ du haut et attend sa ligne (le texte entier, pas le message). */
    private fun ajouter(texte: String) {
        // The first node that accepts text is the add field at the top of the page.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(texte)
        compose.onNodeWithText("Ajouter").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(texte)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Un champ du dialogue ouvert : le dernier champ de saisie de l'écran. */
    private fun saisirDansDialogue(texte: String) {
        val champs = compose.onAllNodes(hasSetTextAction())
        // The dialog's fields come after the page's own field in node order, so the last one is
        // taken.
        val dernier = champs[champs.fetchSemanticsNodes().size - 1]
        // Clearing first replaces any text already in the field, such as the item's current text
        // when editing.
        dernier.performTextClearance()
        dernier.performTextInput(texte)
    }

    private fun creerListe(nom: String) {
        compose.onNodeWithText("Nouvelle liste").performClick()
        saisirDansDialogue(nom)
        compose.onNodeWithText("Créer").performClick()
        // The "Renommer la liste" action only appears once the new named list is shown.
        attendre("Renommer la liste")
    }

    @Test
    fun ouvrirUneListe() {
        // The note is stored before the page is drawn, so the page has to load it from the
        // database.
        depot().ajouterUn(GenreListe.NOTES, "Appeler le plombier")
        ecran()
        // The shopping list tab is shown first, and it is empty.
        attendre("Ta liste de courses est vide.")
        compose.onNodeWithText("Notes").performClick()
        // On screen the note is expected with a lower-case first letter.
        attendre("appeler le plombier")
    }

    @Test
    fun ajouterUnElement() {
        ecran()
        ajouter("Lait")
        // Without another tab chosen, the top field adds to GenreListe.COURSES.
        assertEquals(listOf("Lait"), depot().lister(GenreListe.COURSES).map { it.texte })
    }

    @Test
    fun cocherUnElement() {
        ecran()
        ajouter("Pain")
        val cases = compose.onAllNodes(isToggleable())
        // The last toggleable node is taken as the checkbox of the item just added.
        cases[cases.fetchSemanticsNodes().size - 1].performClick()
        // single() also checks that there is exactly one item; the loop waits until it is marked
        // done.
        compose.waitUntil(10_000) { depot().lister(GenreListe.COURSES).single().fait }
    }

    @Test
    fun retirerUnElement() {
        ecran()
        ajouter("Oeufs")
        compose.onNodeWithText("Retirer").performClick()
        // "Retirer" only opens a confirmation, and "Supprimer" confirms it.
        compose.onNodeWithText("Supprimer").performClick()
        attendre("Ta liste de courses est vide.")
        assertTrue(depot().lister(GenreListe.COURSES).isEmpty())
    }

    @Test
    fun modifierUnElement() {
        ecran()
        ajouter("Beurre")
        compose.onNodeWithText("Modifier").performClick()
        // The edit dialog starts filled with the old text, which saisirDansDialogue clears.
        saisirDansDialogue("Beurre doux")
        compose.onNodeWithText("Valider").performClick()
        attendre("Beurre doux")
        assertEquals(listOf("Beurre doux"), depot().lister(GenreListe.COURSES).map { it.texte })
    }

    @Test
    fun creerUneListe() {
        ecran()
        creerListe("Bricolage")
        ajouter("Vis")
        // Thanks to the @Before cleanup, the list just created is the only named list.
        val liste = depot().listesNommees().single()
        assertEquals("Bricolage", liste.nom)
        // After creation, the top field adds to the new list rather than to the shopping list.
        assertEquals(listOf("Vis"), depot().listerNommee(liste.id).map { it.texte })
    }

    @Test
    fun renommerUneListe() {
        ecran()
        creerListe("Bricolage")
        compose.onNodeWithText("Renommer la liste").performClick()
        saisirDansDialogue("Jardin")
        compose.onNodeWithText("Valider").performClick()
        attendre("Jardin")
        // Renaming keeps a single list and replaces its name instead of adding one.
        assertEquals(listOf("Jardin"), depot().listesNommees().map { it.nom })
    }

    @Test
    fun viderUneListe() {
        ecran()
        creerListe("Fête")
        ajouter("Ballons")
        compose.onNodeWithText("Vider la liste").performClick()
        // "Vider la liste" asks for confirmation, and "Vider" confirms it.
        compose.onNodeWithText("Vider").performClick()
        // The substring "est vide." matches the empty message whatever the list is called.
        attendre("est vide.")
        assertTrue(depot().listerNommee(depot().listesNommees().single().id).isEmpty())
    }
}
