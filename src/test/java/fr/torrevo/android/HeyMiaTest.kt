/*
 * Robolectric tests of the Hey Mia wake word. They check that switching the module on starts
 * HeyMiaService; that a scripted microphone saying the phrase posts a notification whose intent
 * opens MainActivity listening; that the model download fails, then succeeds and is unpacked; and
 * that a service stopped during the download never opens the microphone. service() enables the
 * module, catches the start request and builds the service the way Android would. The companion's
 * micro, parole and ecoute are shared with other test classes, and micro replaces the AudioRecord
 * source for every recorder created afterwards.
 */
package fr.torrevo.android

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.speech.RecognizerIntent
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.CoffreCles
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Emplacement
import fr.torrevo.android.moteur.GenreCarte
import fr.torrevo.android.moteur.HeyMia
import fr.torrevo.android.moteur.HeyMiaService
import fr.torrevo.android.moteur.Reglages
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.PI
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowSpeechRecognizer

/**
 * Hey Mia : le module allumé dans les réglages lance l'écoute du mot d'éveil (HeyMiaService) ; la
 * phrase « hey mia » dite au micro réveille Mia, dont la notification ouvre l'écoute.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class HeyMiaTest {
    /**
     * This is read on each use, so it always returns the current test's application.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Test
    fun leMotDEveilOuvreLEcoute() {
        // Each test grants the microphone permission itself, since none of the three can listen
        // without it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Mia est en arrière-plan (une classe de test précédente a pu laisser son activité devant).
        HeyMia.INSTANCE.visible(app, false)
        // Le petit modèle français est installé (son dossier et sa marque .ok).
        HeyMia.INSTANCE.modeleDossier(app).mkdirs()
        // The empty .ok marker next to the model folder makes the service treat the model as
        // installed and skip the download.
        File(HeyMia.INSTANCE.modeleDossier(app), ".ok").writeText("")
        // 8000 samples are half a second of silence at 16 kHz.
        val silence = ShortArray(8000)
        // "bonjour" comes first, so only the later phrase should wake Mia.
        micro(silence + parole("bonjour") + silence + parole("hey mia") + silence)

        val service = service()
        try {
            val nm = app.getSystemService(NotificationManager::class.java)
            // Playback runs in real time, so the deadline is a generous 20 s.
            val fin2 = System.currentTimeMillis() + 20_000
            // The loop polls for notification 4202 and idles the main looper between checks, so
            // that work posted from the service's thread runs.
            while (shadowOf(nm).getNotification(4202) == null) {
                assertTrue("« hey mia » n'a pas réveillé Mia", System.currentTimeMillis() < fin2)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            val eveil = shadowOf(nm).getNotification(4202)
            // Exactly one notification may carry the "Hey Mia" title, so the wake must not fire
            // twice.
            assertEquals(1, shadowOf(nm).allNotifications.count { it.extras.getString("android.title") == "Hey Mia" })
            // Le toucher ouvre Mia, qui écoute.
            val ouverture = shadowOf(eveil.contentIntent).savedIntent
            // The intent itself must say that listening was asked for before MainActivity even
            // reads it.
            assertTrue(HeyMia.INSTANCE.ecouteDemandee(ouverture))
            ecoute(ouverture)
        } finally {
            // The service is destroyed even on failure, so it stops reading the microphone before
            // the next test.
            service.destroy()
        }
    }

    @Test
    fun leModeleEstTelechargeAuDemarrage() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val ok = File(HeyMia.INSTANCE.modeleDossier(app), ".ok")
        // The model archive is a local file under the directory given by the stubs.run system
        // property.
        val archive = File(System.getProperty("stubs.run"), "alphacephei/vosk-model-small-fr-0.22.zip")
        val aCote = File(archive.path + ".hors")
        // Le stand-in répond 404 : le service s'arrête, sans marque .ok.
        assertTrue(archive.renameTo(aCote))
        try {
            val echec = service()
            // After the failed download the service has to stop itself.
            attendre("HeyMiaService ne s'arrête pas") { shadowOf(echec.get()).isStoppedBySelf }
            echec.destroy()
        } finally {
            // The archive is put back in finally, so the next start and later tests can download
            // it.
            aCote.renameTo(archive)
        }
        // A failed download must leave no .ok marker, so the next start tries again.
        assertFalse(ok.exists())
        // Au démarrage suivant, le modèle est téléchargé, déballé, marqué, et la carte écoute.
        val service = service()
        try {
            attendre("le modèle n'est pas téléchargé") { ok.isFile }
            // The README proves the archive was unpacked, and not just marked as done.
            assertTrue(File(HeyMia.INSTANCE.modeleDossier(app), "README").isFile)
            // These settings mirror the ones in ecoute, so MainActivity opens on its tabs rather
            // than first-run screens.
            Reglages(app).premierLancementFait = true
            CoffreCles(app).jetonGitHub = "jeton-github"
            Disposition(app).ecrire(Emplacement.ACCUEIL, listOf(Carte(GenreCarte.HEY_MIA)))
            val activite = Lancement.demarrer(Intent(app, MainActivity::class.java)).get()
            Lancement.laisserPoser(500)
            // The HEY_MIA card reports that it is listening while the service still runs.
            assertTrue(Lancement.textes(activite.window.decorView).contains("À l'écoute : dis « Hey Mia »."))
        } finally {
            service.destroy()
        }
    }

    @Test
    fun leServiceArreteAvantSonModeleNEcoutePas() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val lectures = AtomicInteger()
        // This source writes nothing into the buffer; it only counts calls and sleeps.
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(donnees: ShortArray, debut: Int, taille: Int, bloquant: Boolean): Int {
                    lectures.incrementAndGet()
                    // Each read lasts as long as the samples would take at 16 kHz: 1600 samples
                    // take 100 ms.
                    Thread.sleep(taille * 1000L / 16000)
                    return taille
                }
            }
        }
        // Arrêté pendant que le modèle se télécharge : une fois chargé, il n'ouvre pas le micro.
        service().destroy()
        attendre("le modèle n'est pas téléchargé") { File(HeyMia.INSTANCE.modeleDossier(app), ".ok").isFile }
        // An extra 1.5 s leaves time for a late microphone read to show up after the model is
        // ready.
        Thread.sleep(1500)
        assertEquals("le micro écoute après la fin du service", 0, lectures.get())
    }

    /** Le module allumé : HeyMia lance HeyMiaService, démarré ici comme Android le ferait. */
    private fun service(): ServiceController<HeyMiaService> {
        Modules(app).activer(ModuleMia.HEY_MIA, true)
        var demande: Intent? = null
        attendre("HeyMiaService n'est pas lancé") {
            // nextStartedService removes each entry it returns, so other services started
            // meanwhile are dropped, not kept.
            demande = shadowOf(app).nextStartedService?.takeIf { it.component?.className == HeyMiaService::class.java.name }
            demande != null
        }
        // startCommand(0, 1) delivers the caught intent with no flags and start id 1.
        return Robolectric.buildService(HeyMiaService::class.java, demande).create().startCommand(0, 1)
    }

    /**
     * The condition is polled every 50 ms for up to 10 s. Unlike the loop in
     * leMotDEveilOuvreLEcoute, the main looper is not idled here.
     */
    private fun attendre(raison: String, condition: () -> Boolean) {
        val fin = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue(raison, System.currentTimeMillis() < fin)
            Thread.sleep(50)
        }
    }

    companion object {
        /** MainActivity ouverte par [intention] finit par écouter : la reconnaissance française démarre. */
        fun ecoute(intention: Intent): MainActivity {
            // The intent must target MainActivity before the activity is built from it.
            assertEquals(MainActivity::class.java.name, intention.component?.className)
            val app = RuntimeEnvironment.getApplication() as MiaApp
            // Premier lancement fait, compte relié (comme DemarrageTest) : Mia s'ouvre sur ses onglets.
            Reglages(app).premierLancementFait = true
            CoffreCles(app).jetonGitHub = "jeton-github"
            // Lancement.demarrer pauses the choreographer, so frames only pass through
            // laisserPoser below.
            val activite = Lancement.demarrer(intention).get()
            val fin = System.currentTimeMillis() + 20_000
            while (ShadowSpeechRecognizer.getLatestSpeechRecognizer() == null) {
                // On timeout, the message holds the screen texts and app.ecouteDemandee, which
                // helps tell which step stalled.
                assertTrue("Mia n'écoute pas : " + Lancement.textes(activite.window.decorView) + " demandee=" + app.ecouteDemandee.value, System.currentTimeMillis() < fin)
                Lancement.laisserPoser(100)
                Thread.sleep(20)
            }
            val demande = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).lastRecognizerIntent
            // Listening must be started with the fr-FR language extra.
            assertEquals("fr-FR", demande.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
            return activite
        }

        /** Ce que dit la voix du stand-in (stubs/modele.py) : deux sons de 30 ms par octet UTF-8. */
        fun parole(texte: String): ShortArray {
            // 16000 × 0.03 gives n = 480 samples, one 30 ms tone.
            val n = (16000 * 0.03).toInt()
            val sortie = ArrayList<Short>()
            // toByteArray uses UTF-8, so an accented letter produces several bytes, each with its
            // own pair of tones.
            for (octet in texte.toByteArray()) {
                // The mask turns the signed byte into a value from 0 to 255.
                val o = octet.toInt() and 0xff
                // The high nibble is played first, then the low one.
                for (q in intArrayOf(o shr 4, o and 15)) {
                    // Frequencies run from 400 Hz for nibble 0 to 3400 Hz for nibble 15. For
                    // example, byte 0x41 gives 1200 Hz, then 600 Hz.
                    val f = 400 + 200 * q
                    // The amplitude is 8000 out of 32767, and samples are taken at half-sample
                    // centres (k + 0.5).
                    for (k in 0 until n) sortie += (8000 * sin(2 * PI * f * (k + 0.5) / 16000)).toInt().toShort()
                }
            }
            return sortie.toShortArray()
        }

        /** Le micro entend [echantillons] au rythme réel (16 kHz), puis le silence. */
        fun micro(echantillons: ShortArray) {
            // lus is one cursor shared by every recorder the provider creates, so each sample is
            // handed out once in total.
            var lus = 0
            // The lock on the array keeps two reading threads from getting the same sample or
            // skipping one.
            fun suivant(): Short = synchronized(echantillons) {
                // Once the array is used up, every read returns 0, which is silence.
                if (lus < echantillons.size) echantillons[lus++] else 0
            }
            // This provider stays in place for every later AudioRecord, until another call
            // replaces it.
            ShadowAudioRecord.setSourceProvider {
                object : ShadowAudioRecord.AudioRecordSource {
                    override fun readInShortArray(donnees: ShortArray, debut: Int, taille: Int, bloquant: Boolean): Int {
                        for (i in 0 until taille) donnees[debut + i] = suivant()
                        // Sleeping for the samples' duration keeps the pace real: 1600 samples
                        // take 100 ms.
                        Thread.sleep(taille * 1000L / 16000)
                        return taille
                    }

                    override fun readInByteArray(donnees: ByteArray, debut: Int, taille: Int, bloquant: Boolean): Int {
                        // Each 16-bit sample fills two bytes; an odd last byte is left unfilled
                        // and is not counted in the return value.
                        val n = taille / 2
                        for (i in 0 until n) {
                            val v = suivant().toInt()
                            // The low byte is written first and the high byte second, which is
                            // little-endian PCM 16-bit.
                            donnees[debut + 2 * i] = v.toByte()
                            donnees[debut + 2 * i + 1] = (v shr 8).toByte()
                        }
                        // n counts samples, so the sleep matches the short-array path for the same
                        // amount of audio.
                        Thread.sleep(n * 1000L / 16000)
                        return n * 2
                    }
                }
            }
        }
    }
}
