/*
 * Robolectric tests of car mode. A car address is saved, either written straight into VieStock or
 * chosen among bonded devices on the VOITURE settings page. An ACL_CONNECTED broadcast for that
 * address must post notification 4242, titled "Mode voiture", whose content intent opens
 * VoitureActivity; any other device posts nothing. A third test checks that messages received in
 * VoitureActivity before the speech engine is ready are still spoken once it reports success. Some
 * work runs off the main thread, so the tests mix idling the main looper with real-time sleeps and
 * deadlines.
 */
package fr.torrevo.android

import android.app.NotificationManager
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.modules.VieStock
import fr.torrevo.android.modules.VoitureActivity
import fr.torrevo.android.modules.VoitureReceveur
import fr.torrevo.android.ui.DemandeReglages
import fr.torrevo.android.ui.Onglet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * Le mode voiture : le téléphone se connecte en Bluetooth à la voiture enregistrée (ACL_CONNECTED),
 * VoitureReceveur propose le mode mains libres par une notification, qui ouvre l'écran voiture.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class VoitureTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Sends the connection broadcast the system would send for the given device, limited to the
     * app's package, then idles the main looper so the receiver has run before the caller asserts.
     */
    private fun connexion(adresse: String) {
        val appareil: BluetoothDevice =
            ctx.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice(adresse)
        ctx.sendBroadcast(
            Intent(BluetoothDevice.ACTION_ACL_CONNECTED).setPackage(ctx.packageName)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, appareil)
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun laVoitureConnecteeProposeLeModeVoiture() {
        val nm = ctx.getSystemService(NotificationManager::class.java)
        // The address saved under "voiture_adresse" is the one a connection must match.
        VieStock.poserTexte(ctx, "voiture_adresse", "00:11:22:33:44:55")
        // Le module s'allume dans les réglages : son effet (le receveur allumé) passe en arrière-plan.
        Modules(ctx).activer(ModuleMia.VOITURE, true)
        val receveur = ComponentName(ctx, VoitureReceveur::class.java)
        // Enabling the receiver happens in the background, so the state is polled every 50 ms for
        // up to 10 s; the assertion fails once the deadline passes.
        val fin = System.currentTimeMillis() + 10_000
        while (ctx.packageManager.getComponentEnabledSetting(receveur) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            assertTrue("VoitureReceveur reste éteint", System.currentTimeMillis() < fin)
            Thread.sleep(50)
        }

        // Un autre appareil (un casque) ne propose rien.
        connexion("66:77:88:99:AA:BB")
        // A different address must post nothing, even with the receiver enabled.
        assertNull(shadowOf(nm).getNotification(4242))

        connexion("00:11:22:33:44:55")
        val notif = shadowOf(nm).getNotification(4242)
        assertNotNull(notif)
        assertEquals("Mode voiture", notif.extras.getString("android.title"))
        // savedIntent is the intent the notification's PendingIntent would start; it must target
        // VoitureActivity.
        val ouvrir = shadowOf(notif.contentIntent).savedIntent
        assertEquals(VoitureActivity::class.java.name, ouvrir.component?.className)

        // The screen is built from that same intent, and its displayed texts are collected to
        // check the title and the exit button.
        val activite = Robolectric.buildActivity(VoitureActivity::class.java, ouvrir).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val textes = Lancement.textes(activite.window.decorView)
        assertTrue(textes.toString(), "Mode voiture" in textes)
        assertTrue(textes.toString(), "Quitter le mode voiture" in textes)
    }

    @Test
    fun unMessageQuiAttendLaVoixEstLuMemeSiUnAutreArrive() {
        // La boucle de lecture attend en temps réel (delay hors du fil principal).
        fun patienter(ms: Long) = repeat((ms / 50).toInt()) { Thread.sleep(50); Lancement.laisserPoser(50) }
        Robolectric.buildActivity(VoitureActivity::class.java).setup()
        // Each next notification is sent from inside the previous call's block, so the second and
        // third arrive while the earlier ones are still waiting for the voice.
        Lancement.notifier(ctx, "com.whatsapp", "Paul", "J'arrive") {
            // La voix de Robolectric n'est pas prête : le message de Paul l'occupe.
            patienter(1000)
            Lancement.notifier(ctx, "org.telegram.messenger", "Léa", "On dîne à 20 h ?") {
                // Celui de Léa attend la fin de la voix, quand celui de Karim arrive.
                patienter(1000)
                Lancement.notifier(ctx, "com.google.android.apps.messaging", "Karim", "Bien reçu") {
                    patienter(1000)
                    val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
                    // The engine is reported ready only after all three messages have arrived.
                    shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
                    val fin = System.currentTimeMillis() + 10_000
                    // Polls for up to 10 s until a spoken text names Karim; both the waiting
                    // message and the later one must be spoken.
                    while (shadowOf(tts).spokenTextList.none { "Karim" in it } && System.currentTimeMillis() < fin) patienter(100)
                    val dits = shadowOf(tts).spokenTextList
                    assertTrue(dits.toString(), dits.any { "Léa" in it } && dits.any { "Karim" in it })
                }
            }
        }
    }

    /**
     * The car is a bonded device named "Ma voiture", so it appears as a choice on the module's
     * page; touching it saves it as the car, and its connection then posts the notification.
     */
    @Test
    fun laVoitureChoisieDansSaPageProposeLeModeVoiture() {
        // La voiture est appairée au téléphone.
        val adaptateur = ctx.getSystemService(BluetoothManager::class.java).adapter
        val voiture = adaptateur.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(voiture).setName("Ma voiture")
        shadowOf(adaptateur).setBondedDevices(setOf(voiture))
        val activite = OngletsModeles.ouvrir(ModuleMia.VOITURE, Onglet.ACCUEIL)
        DemandeReglages.ouvrir(ModuleMia.VOITURE)
        Lancement.laisserPoser(500)
        OngletsModeles.toucher(activite, "Ma voiture")

        connexion("00:11:22:33:44:55")
        val notif = shadowOf(ctx.getSystemService(NotificationManager::class.java)).getNotification(4242)
        assertEquals("Mode voiture", notif.extras.getString("android.title"))
    }
}
