package fr.torrevo.android

import android.app.NotificationManager
import android.content.ComponentName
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
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.ServiceNotifications
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.ui.Conversation
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * « Qu'est-ce que j'ai manqué ? » : le service d'écoute des notifications recueille ce qu'Android
 * lui remet, et la conversation en fait le résumé.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35], qualifiers = "w360dp-h640dp-mdpi")
class NotificationsManqueesTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun ceQueJaiManqueVientDesNotificationsRecues() {
        val ctx = compose.activity
        // L'accès aux notifications est donné ; Android lie le service et lui remet une notification.
        ctx.getSystemService(NotificationManager::class.java)
            .setNotificationListenerAccessGranted(ComponentName(ctx, ServiceNotifications::class.java), true)
        // Asserting the grant here separates an access failure from a missing summary later in the
        // test.
        assertTrue(ServiceNotifications.autorise(ctx))
        // demander is passed as the callback, so the conversation checks run only when notifier
        // invokes it.
        Lancement.notifier(ctx, "com.exemple.discussions", "Karim", "Tu passes prendre le pain ?") { demander(ctx) }
    }

    /** La question tapée dans la conversation ; le résumé des notifications lues y répond. */
    private fun demander(ctx: ComponentActivity) {
        // Confirms the listener captured the entry titled "Karim" before any UI is built, so a
        // later failure points at the conversation rather than the capture.
        assertTrue(ServiceNotifications.notifications.value.any { it.titre == "Karim" })

        compose.setContent {
            // The module set holds only NOTIFICATIONS, so the answer has to come from that module.
            Column(Modifier.fillMaxSize()) { Conversation(Moteur(ctx), setOf(ModuleMia.NOTIFICATIONS)) }
        }
        compose.onNode(hasSetTextAction()).performTextInput("Qu'est-ce que j'ai manqué ?")
        compose.onNodeWithText("Envoyer").performClick()
        try {
            // Polls for up to 60 000 ms until some node contains "Un message de Karim" as a
            // substring.
            compose.waitUntil(60_000) {
                compose.onAllNodes(hasText("Un message de Karim", substring = true)).fetchSemanticsNodes().isNotEmpty()
            }
        } catch (e: ComposeTimeoutException) {
            // Each bubble is written as its texte followed by its mesure in brackets, joined by "
            // | ".
            val bulles = (ctx.application as MiaApp).bulles.joinToString(" | ") { it.texte + " [" + it.mesure + "]" }
            // The timeout is kept as the cause, so both the wait and the screen contents appear in
            // the report.
            throw AssertionError("résumé attendu ; bulles : $bulles", e)
        }
        // The summary must also carry the label for model-free grouping on the phone.
        compose.onNodeWithText("regroupement sans modèle, sur le téléphone").assertExists()
    }
}
