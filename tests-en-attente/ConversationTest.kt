package fr.torrevo.android

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Rappels
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.ui.Conversation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The conversation tab as MiaEcran draws it: a phrase typed in the field and sent goes through
 * Routeur to its module, or to the model, and Mia's answer appears in a bubble.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35], qualifiers = "w360dp-h640dp-mdpi")
class ConversationTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private fun ecran(vararg actifs: ModuleMia) {
        val moteur = Moteur(compose.activity)
        compose.setContent {
            Column(Modifier.fillMaxSize()) { Conversation(moteur, actifs.toSet()) }
        }
    }

    private fun taper(phrase: String) {
        compose.onNode(hasSetTextAction()).performTextInput(phrase)
        compose.onNodeWithText("Envoyer").performClick()
        compose.waitForIdle()
    }

    /** Attend une bulle qui contient [texte]. */
    private fun attendre(texte: String, delaiMs: Long = 10_000) {
        compose.waitUntil(delaiMs) {
            compose.onAllNodes(hasText(texte, substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun heureDonneeSansModele() {
        ecran()
        taper("Quelle heure est-il ?")
        attendre("Il est ")
        compose.onNodeWithText("sur le téléphone, sans modèle").assertExists()
    }

    @Test
    fun saisieVideNEnvoieRien() {
        ecran()
        taper("   ")
        // Ni bulle de l'utilisateur ni réponse : seul le bouton reste.
        assertEquals(0, compose.onAllNodesWithText("…").fetchSemanticsNodes().size)
        assertTrue((compose.activity.application as MiaApp).conversationOccupee.value.not())
        compose.onNodeWithText("Écris à Mia…").assertExists()
    }

    @Test
    fun rappelEnregistre() {
        ecran(ModuleMia.RAPPELS)
        taper("Rappelle-moi d'appeler Paul demain à 9 h")
        compose.waitUntil(10_000) { Rappels(compose.activity).liste().isNotEmpty() }
        assertTrue(Rappels(compose.activity).liste().any { "Paul" in it.texte })
    }

    @Test
    fun questionLibreSansModeleTelecharge() {
        ecran()
        taper("Pourquoi le ciel est bleu ?")
        // Aucun module ne la prend : elle part au modèle. Sans ses fichiers (leurs noms sont
        // masqués dans le catalogue), Moteur le dit, et la bulle d'attente porte ce message.
        attendre("n'est pas encore téléchargé", 60_000)
        compose.onNodeWithText("Le modèle ne répond pas", substring = true).assertExists()
        compose.waitUntil(5_000) { !(compose.activity.application as MiaApp).conversationOccupee.value }
    }
}
