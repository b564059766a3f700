package fr.torrevo.android

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.EtatParole
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Parole
import fr.torrevo.android.modules.ParoleLogique
import fr.torrevo.android.modules.ParoleService
import fr.torrevo.android.modules.Presence
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Speaking time of a recording (Parole.analyserFichier, the path of a shared audio file): two
 * voices, a low one speaking twice as long as a high one, are told apart and timed; the presence
 * notification's buttons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TempsDeParoleTest {

    /** A voiced sound: a fundamental and its harmonics, louder near the given formant. */
    private fun voix(f0: Double, formant: Double, secondes: Double): DoubleArray =
        DoubleArray((secondes * 16000).toInt()) { i ->
            val t = i / 16000.0
            var s = 0.0
            var h = 1
            while (h * f0 < 4000) {
                val f = h * f0
                s += sin(2 * PI * f * t) / (1 + ((f - formant) / 300).let { it * it })
                h++
            }
            0.15 * s
        }

    private fun wav(morceaux: List<DoubleArray>): File {
        val echantillons = morceaux.flatMap { it.asList() }
        val donnees = echantillons.size * 2
        val b = ByteBuffer.allocate(44 + donnees).order(ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + donnees).put("WAVE".toByteArray())
        b.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(16000).putInt(32000)
            .putShort(2).putShort(16)
        b.put("data".toByteArray()).putInt(donnees)
        for (x in echantillons) b.putShort((x.coerceIn(-1.0, 1.0) * 32767).toInt().toShort())
        val app = ApplicationProvider.getApplicationContext<Application>()
        return File(app.cacheDir, "reunion.wav").also { it.writeBytes(b.array()) }
    }

    @Test
    fun mesureLeTempsDeParoleDeDeuxVoix() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val silence = DoubleArray(16000)
        val grave = { s: Double -> voix(110.0, 500.0, s) }
        val aigu = { s: Double -> voix(240.0, 2200.0, s) }
        val fichier = wav(listOf(grave(8.0), silence, aigu(6.0), silence, grave(4.0)))

        val json = Parole.analyserFichier(app, Uri.fromFile(fichier), "Réunion")

        assertNotNull(Parole.etat.value.message ?: "", json)
        val fin = Parole.etat.value
        assertTrue(fin.recap)
        val bilan = ParoleLogique.bilan(fin.tours, fin.noms, fin.dureeS)
        assertEquals(2, bilan.personnes.size)
        val (premiere, seconde) = bilan.personnes.sortedByDescending { it.duree }
        // The low voice spoke 12 s, the high one 6 s (give or take the detector's edges).
        assertEquals(12.0, premiere.duree, 1.0)
        assertEquals(6.0, seconde.duree, 1.0)
        assertEquals(20.0, fin.dureeS, 0.1)
        // The session is kept for the speaking-time screen.
        assertTrue(File(app.filesDir, "parole.json").readText().contains("Réunion"))
    }

    /** The presence notification's « Temps de parole » and « Quitter », as Android sends them to PresenceRecu. */
    @Test
    fun lesBoutonsDeLaPresenceAgissent() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.getSharedPreferences("modules", Context.MODE_PRIVATE).edit().putBoolean(ModuleMia.PAROLE.name, true).commit()
        Presence.reglerPresence(app, true)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun toucher(bouton: String) {
            notifications.getNotification(Presence.ID)!!.actions.first { it.title == bouton }.actionIntent.send()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Without the microphone right the measurement does not start, and Parole's reason is shown.
        toucher("Temps de parole")
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Je n'ai pas le droit"))
        toucher("Quitter")
        assertNull(notifications.getNotification(Presence.ID))
    }

    /** « Quitter » while a measure runs: once the measure's service has ended, no notification is left. */
    @Test
    fun quitterPendantUneMesureNeLaisseRien() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Presence.reglerPresence(app, true)
        Parole.etat.value = EtatParole(actif = true)
        try {
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            notifications.getNotification(Presence.ID)!!.actions.first { it.title == "Quitter" }.actionIntent.send()
            shadowOf(Looper.getMainLooper()).idle()
            // Android hands the stop request that « Quitter » sent to the measure's service, which ends.
            val service = Robolectric.buildService(ParoleService::class.java, shadowOf(app).nextStartedService)
            service.create().startCommand(0, 1)
            // Its notifier has posted the running measure before the service ends.
            Thread.sleep(300)
            service.destroy()
            assertNull(notifications.getNotification(Presence.ID))
        } finally {
            Parole.etat.value = EtatParole()
        }
    }

    /** « Arrête » when Android refuses to start the measure's service: the measure ends all the same. */
    @Test
    fun arreterMemeQuandAndroidRefuseLeService() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        HeyMiaTest.micro(ShortArray(16000))
        assertEquals("Je mesure le temps de parole.", Parole.demarrer(app))
        val service = Robolectric.buildService(ParoleService::class.java, shadowOf(app).nextStartedService)
        service.create().startCommand(0, 1)
        val refuse = Lancement.refusantLesServices(app)
        try {
            assertEquals("J'arrête la mesure.", Parole.arreter(refuse))
            assertFalse(Parole.etat.value.actif)
        } finally {
            service.destroy()
            Parole.etat.value = EtatParole()
        }
    }
}
