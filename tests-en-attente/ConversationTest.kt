package fr.torrevo.android

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.ui.Conversation
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The case of the conversation tab that still waits (the others run in src/test, in the class of
 * the same name; this case joins it there, with its setup).
 *
 * Waits on: every phrase that reaches Routeur.listes with the Listes module on throws in
 * Routeur.listesNommees, whose NOTE_MOI pattern (like LISTE_NOMMEE, PREPOSITION and DEBUT_LECTURE)
 * is blanked in the code: `NOTE_MOI.find(...)` matches the empty pattern and `groups[1]` does not
 * exist. The strings stay blank, so adding to or reading a list by phrase cannot work here.
 *
 * programmeDuSoir waits on the same kind of cause: ProgrammeTvLogique.analyser returns null for
 * every phrase, since its blanked `Regex("")` matches any text before a TV question is recognised;
 * GuideTv's address and the keys of its cache file are blank as well. The conversation's handler
 * (executerQuotidien -> GuideTv.repondre) is joined; no phrase reaches it.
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

    private fun attendre(texte: String, delaiMs: Long = 10_000) {
        compose.waitUntil(delaiMs) {
            compose.onAllNodes(hasText(texte, substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun ajoutPuisLectureDeListe() {
        ecran(ModuleMia.LISTES)
        taper("Ajoute du lait à la liste de courses")
        attendre("lait")
        taper("Lis ma liste de courses")
        // La réponse de lecture nomme l'article ajouté (la bulle de Mia, après les deux phrases).
        compose.waitUntil(10_000) {
            (compose.activity.application as MiaApp).bulles.let { b ->
                b.size >= 4 && b.last().deMia && "lait" in b.last().texte.lowercase()
            }
        }
    }

    @Test
    fun programmeDuSoir() {
        ecran(ModuleMia.PROGRAMME_TV)
        taper("Qu'est-ce qu'il y a à la télé ce soir ?")
        attendre("guide TV (Internet), sans modèle")
    }
}
