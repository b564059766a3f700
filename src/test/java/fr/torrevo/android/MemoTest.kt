package fr.torrevo.android

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.Enregistrement
import fr.torrevo.android.modules.EtatMemo
import fr.torrevo.android.modules.MemoService
import fr.torrevo.android.modules.Memos
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.ServeurService
import fr.torrevo.android.moteur.ServeurTexte
import fr.torrevo.android.moteur.ServeurVoix
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/**
 * Un mémo vocal : l'enregistrement démarre (MemoService, fr.torrevo.android.memo.DEMARRER), le micro
 * est écrit dans un WAV, l'arrêt (ARRETER) le range, puis le modèle de voix le transcrit et le
 * modèle de texte le résume.
 */
@RunWith(RobolectricTestRunner::class)
// Le bac à sable des autres tests qui lancent un serveur : la JVM ne laisse charger libmia qu'à un seul chargeur de classes.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MemoTest {
    private val app: MiaApp get() = ApplicationProvider.getApplicationContext()

    /** Le prochain service que l'appli demande, parmi ceux qu'elle a lancés. */
    private fun service(classe: Class<*>, delaiMs: Long = 10_000): Intent {
        val fin = System.currentTimeMillis() + delaiMs
        while (true) {
            val i = shadowOf(app).nextStartedService
            if (i == null) {
                assertTrue("${classe.simpleName} n'est pas lancé", System.currentTimeMillis() < fin)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            } else if (i.component?.className == classe.name) return i
        }
    }

    @Test
    fun unMemoEstEnregistreTranscritEtResume() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Les modèles de voix et de texte sont là : Moteur lance leurs serveurs intégrés (stand-ins).
        val moteur = app.moteur
        for (role in listOf(Role.VOIX, Role.TEXTE)) {
            moteur.gamme().fichiers(role).forEach { File(moteur.dossierModeles(), it).writeText("gguf") }
        }
        val dit = "Acheter du pain et appeler Marc demain."
        HeyMiaTest.micro(ShortArray(4000) + HeyMiaTest.parole(dit) + ShortArray(4000))

        assertEquals("J'enregistre ton mémo. Dis « arrête l'enregistrement » pour finir.", Memos.demarrer(app, false))
        val id = Memos.enCours.value!!.id
        val service: ServiceController<MemoService> =
            Robolectric.buildService(MemoService::class.java, service(MemoService::class.java)).create().startCommand(0, 1)
        try {
            Thread.sleep(3_000)
            assertEquals("J'arrête l'enregistrement : je le transcris puis je le résume.", Memos.arreter(app))
            service.withIntent(service(MemoService::class.java)).startCommand(0, 2)
            assertNull(Memos.enCours.value)
            val memo = Memos.store(app).trouver(id)!!
            val audio = Memos.fichier(app, memo)
            assertNotNull(audio)
            assertTrue(memo.dureeS >= 2.5)

            // La transcription puis le résumé demandent chacun leur serveur. Chacun a son processus
            // sur le téléphone ; ici, un seul processus les porte tous.
            ReflectionHelpers.setStaticField(ServeurService::class.java, "enMarche", false)
            Robolectric.buildService(ServeurVoix::class.java, service(ServeurVoix::class.java, 30_000)).create().startCommand(0, 1)
            ReflectionHelpers.setStaticField(ServeurService::class.java, "enMarche", false)
            Robolectric.buildService(ServeurTexte::class.java, service(ServeurTexte::class.java, 120_000)).create().startCommand(0, 1)
            val fin = System.currentTimeMillis() + 120_000
            while (Memos.store(app).trouver(id)!!.etat != EtatMemo.PRET) {
                val m = Memos.store(app).trouver(id)!!
                assertTrue("mémo resté ${m.etat} (${m.erreur})", m.etat != EtatMemo.ERREUR && System.currentTimeMillis() < fin)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(100)
            }
            val pret = Memos.store(app).trouver(id)!!
            assertEquals(dit, pret.transcription)
            assertTrue(pret.resume.isNotBlank())
        } finally {
            service.destroy()
            ReflectionHelpers.setStaticField(ServeurService::class.java, "enMarche", false)
            ProcessHandle.current().descendants()
                .filter { it.info().commandLine().orElse("").contains("modele.py") }
                // Attendu jusqu'à sa fin : un serveur encore vivant ferait arrêter celui du test suivant.
                .forEach { it.destroyForcibly(); runCatching { it.onExit().get(10, TimeUnit.SECONDS) } }
        }
    }

    /** « Arrête l'enregistrement » when Android refuses the stop request: Mia says so, the memo goes on. */
    @Test
    fun unArretRefuseParAndroidEstDit() {
        Memos.enCours.value = Enregistrement(1L, 1L, false)
        val refuse = Lancement.refusantLesServices(app)
        try {
            assertEquals("Android refuse d'arrêter le micro en ce moment : rouvre Mia et réessaie.", Memos.arreter(refuse))
            assertNotNull(Memos.enCours.value)
        } finally {
            Memos.enCours.value = null
        }
    }
}
