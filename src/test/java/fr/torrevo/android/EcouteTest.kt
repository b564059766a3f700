/*
 * Robolectric tests for the Écoute tab and the pieces behind it: a recording made from a simulated
 * microphone that ends up written on screen, the history cap, an unreadable picked file, and a
 * recorder that is restarted. The microphone is fed through HeyMiaTest.micro, which hands out
 * samples at a real 16 kHz pace. The screen is driven through the OngletsModeles helpers, which
 * open the activity, touch labels and wait for text.
 */
package fr.torrevo.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.Historique
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Transcription
import fr.torrevo.android.moteur.Enregistreur
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.ServeurVoix
import fr.torrevo.android.ui.Onglet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** L'onglet Écoute : ce que le micro entend est enregistré, puis écrit par le modèle de voix intégré. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = [35], qualifiers = "w360dp-h640dp-mdpi")
class EcouteTest {
    @Test
    fun unEnregistrementEstTranscrit() {
        val dit = "Rendez-vous jeudi chez le dentiste"
        // Each 4000-sample silence is 0.25 s at 16 kHz. The phrase is 34 ASCII bytes, and each
        // byte becomes two 480-sample tones, so the speech lasts 34 × 960 = 32 640 samples, about
        // 2.04 s.
        HeyMiaTest.micro(ShortArray(4000) + HeyMiaTest.parole(dit) + ShortArray(4000))
        val activite = OngletsModeles.ouvrir(ModuleMia.ECOUTE, Onglet.ECOUTE, Role.VOIX)
        OngletsModeles.toucher(activite, "Enregistrer")
        try {
            // Le micro parle pendant un peu plus de deux secondes.
            Thread.sleep(3_000)
            // The stop is touched only after the whole phrase and its trailing silence have been
            // read.
            OngletsModeles.toucher(activite, "Arrêter et écrire")
            OngletsModeles.serveur(ServeurVoix::class.java)
            // The transcription is expected between French guillemets, exactly as spoken.
            OngletsModeles.attendre(activite, "« $dit »")
        } finally {
            // This runs in finally so that it happens even when a wait above fails.
            OngletsModeles.arreter()
        }
    }

    @Test
    fun unHistoriquePleinGardeLaDerniereTranscription() {
        val historique = Historique(ApplicationProvider.getApplicationContext())
        // Ids and texts run from 1 to 31, one more than the 30 the history keeps.
        for (i in 1..31) historique.ajouter(Transcription(i.toLong(), "note $i", 1.0, 1.0))
        val lues = historique.lire()
        assertEquals(30, lues.size)
        // The newest entry is read first, and the oldest, "note 1", is the one dropped.
        assertEquals("note 31", lues.first().texte)
    }

    @Test
    fun unAudioIlisibleDonneUneErreur() {
        val activite = OngletsModeles.ouvrir(ModuleMia.ECOUTE, Onglet.ECOUTE, Role.VOIX)
        OngletsModeles.toucher(activite, "ou choisir un audio")
        // The touch started a picker for a result; the test takes that pending request so it can
        // answer it.
        val demande = shadowOf(activite).nextStartedActivityForResult
        // The file is never created, so reading the returned Uri fails.
        val absent = Uri.fromFile(File(activite.cacheDir, "absent.wav"))
        // A successful result carrying the missing file leads to the error text that is awaited
        // next.
        shadowOf(activite).receiveResult(demande.intent, Activity.RESULT_OK, Intent().setData(absent))
        OngletsModeles.attendre(activite, "Je n'ai pas pu répondre")
    }

    @Test
    fun unEnregistrementRelanceNeLitQuUnMicro() {
        // With an empty array, every read returns zeros at real-time pace, so the recorder records
        // pure silence.
        HeyMiaTest.micro(ShortArray(0))
        val enregistreur = Enregistreur()
        enregistreur.demarrer()
        Thread.sleep(300)
        // The first recording is abandoned after 300 ms and a new one starts straight away; the
        // old reading thread must not keep feeding the new file.
        enregistreur.abandonner()
        enregistreur.demarrer()
        Thread.sleep(1_000)
        // The bound is a 44-byte WAV header plus 1.5 s of audio, 48 000 bytes. It passes one
        // second of reading with some margin, but not two readers filling the file together.
        val wav = enregistreur.arreter(File.createTempFile("ecoute", ".wav"))
        // Une seconde de micro, 32 000 octets : pas le double, lu par l'ancien fil aussi.
        assertTrue("${wav.length()} octets", wav.length() < 44 + 48_000)
    }
}
