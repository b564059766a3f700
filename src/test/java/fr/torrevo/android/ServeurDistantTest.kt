package fr.torrevo.android

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.ServeurDistant
import fr.torrevo.android.moteur.ServeurTexte
import fr.torrevo.android.ui.Conversation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Le rôle texte basculé sur le serveur distant (la clé reçue est enregistrée, le rôle activé) :
 * une question libre de la conversation part à ce serveur, dont le certificat est épinglé, et sa
 * réponse arrive dans la bulle de Mia, sans lancer le serveur intégré.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35], qualifiers = "w360dp-h640dp-mdpi")
class ServeurDistantTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun leRoleTexteDistantRepond() {
        val app = compose.activity.application as MiaApp
        val moteur = Moteur(compose.activity)
        moteur.enregistrerCles(mapOf(ServeurDistant.PROD to "cle-de-test"), activerLocal = true)
        assertEquals(ServeurDistant.PROD, moteur.distant(Role.TEXTE)?.serveur)

        compose.setContent { Column(Modifier.fillMaxSize()) { Conversation(moteur, emptySet()) } }
        compose.onNode(hasSetTextAction()).performTextInput("Pourquoi la mer est salée ?")
        compose.onNodeWithText("Envoyer").performClick()
        try {
            compose.waitUntil(60_000) {
                compose.onAllNodes(hasText("Tu as écrit « Pourquoi la mer est salée ? »", substring = true))
                    .fetchSemanticsNodes().isNotEmpty()
            }
        } catch (e: ComposeTimeoutException) {
            val bulles = app.bulles.joinToString(" | ") { it.texte + " [" + it.mesure + "]" }
            throw AssertionError("réponse du serveur distant attendue ; bulles : $bulles", e)
        }
        compose.waitUntil(5_000) { !app.conversationOccupee.value }
        assertTrue(app.bulles.last().duModele)
        // Le serveur intégré n'a pas été lancé.
        var service = shadowOf(app).nextStartedService
        while (service != null) {
            assertFalse(service.component?.className == ServeurTexte::class.java.name)
            service = shadowOf(app).nextStartedService
        }
    }
}
