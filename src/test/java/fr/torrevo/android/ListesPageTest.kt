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
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * listes.db reste ouverte d'un test à l'autre (ListesMia.de garde une seule base pour le
     * processus) : chaque test part de listes vides.
     */
    @Before
    fun viderLesListes() {
        val d = depot()
        GenreListe.entries.forEach { d.viderListe(it) }
        d.listesNommees().forEach { d.supprimerListeEntiere(it) }
    }

    private fun ecran() {
        val moteur = Moteur(compose.activity)
        compose.setContent {
            Column(Modifier.fillMaxSize()) { PageListes(moteur) }
        }
        compose.waitForIdle()
    }

    private fun depot() = DepotListes(compose.activity.applicationContext)

    /** Attend qu'un nœud porte [texte] (ou n'en porte plus, si [present] est faux). */
    private fun attendre(texte: String, present: Boolean = true) {
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasText(texte, substring = true)).fetchSemanticsNodes().isNotEmpty() == present
        }
    }

    /** Ajoute [texte] par le champ du haut et attend sa ligne (le texte entier, pas le message). */
    private fun ajouter(texte: String) {
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(texte)
        compose.onNodeWithText("Ajouter").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(texte)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun ouvrirUneListe() {
        depot().ajouterUn(GenreListe.NOTES, "Appeler le plombier")
        ecran()
        attendre("Ta liste de courses est vide.")
        compose.onNodeWithText("Notes").performClick()
        attendre("appeler le plombier")
    }

    @Test
    fun ajouterUnElement() {
        ecran()
        ajouter("Lait")
        assertEquals(listOf("Lait"), depot().lister(GenreListe.COURSES).map { it.texte })
    }

    @Test
    fun cocherUnElement() {
        ecran()
        ajouter("Pain")
        val cases = compose.onAllNodes(isToggleable())
        cases[cases.fetchSemanticsNodes().size - 1].performClick()
        compose.waitUntil(10_000) { depot().lister(GenreListe.COURSES).single().fait }
    }

    @Test
    fun retirerUnElement() {
        ecran()
        ajouter("Oeufs")
        compose.onNodeWithText("Retirer").performClick()
        compose.onNodeWithText("Supprimer").performClick()
        attendre("Ta liste de courses est vide.")
        assertTrue(depot().lister(GenreListe.COURSES).isEmpty())
    }
}
