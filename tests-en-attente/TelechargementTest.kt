package fr.torrevo.android

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.moteur.Catalogue
import fr.torrevo.android.moteur.TelechargementService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The model download as the banner starts it (BandeauModeles: TelechargementService.lancer), against
 * the huggingface.co stand-in (stubs/fichiers.py): progress is published and the files land.
 *
 * Waiting: Catalogue's file names, repositories and SHA-256 digests are blanked in the first commit
 * (hidden strings, left blank), so every URL is "https://huggingface.co/LiquidAI//resolve/main/",
 * which no server can answer (404), the expected sizes (about 1 GB) cannot be met by any stand-in
 * file and an empty digest never matches: the run ends on "HTTP 404 pour ", no file lands.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TelechargementTest {
    private val ctx: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun lesFichiersDeLaGammeArriventAvecLeurProgression() {
        TelechargementService.lancer(ctx)
        val demande = shadowOf(ctx as Application).nextStartedService
        assertEquals(TelechargementService::class.java.name, demande.component?.className)
        Robolectric.buildService(TelechargementService::class.java, demande).create().startCommand(0, 1)
        val fin = System.currentTimeMillis() + 120_000
        while (TelechargementService.etat.value.enCours || TelechargementService.etat.value.etape.isEmpty()) {
            check(System.currentTimeMillis() < fin) { "téléchargement sans fin : ${TelechargementService.etat.value}" }
            Thread.sleep(100)
        }
        val etat = TelechargementService.etat.value
        assertNull(etat.erreur)
        assertEquals("Terminé", etat.etape)
        assertEquals(Catalogue.INSTANCE.tailleTotale(ctx), etat.octets)
        assertTrue(Catalogue.INSTANCE.manquants(ctx).isEmpty())
        Catalogue.INSTANCE.fichiers(ctx)!!.forEach { assertTrue(File(Catalogue.INSTANCE.dossier(ctx), it.nom).isFile) }
        val nm = shadowOf(ctx.getSystemService(NotificationManager::class.java))
        assertEquals("Mia télécharge ses modèles", shadowOf(nm.getNotification(78)).contentTitle)
    }
}
