package fr.torrevo.android

import android.content.AttributionSource
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.service.voice.VoiceInteractionSession
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.AccesRapide
import fr.torrevo.android.modules.MiaReconnaissance
import fr.torrevo.android.modules.MiaSessionService
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.ServeurService
import fr.torrevo.android.moteur.ServeurVoix
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/**
 * En attente : la reconnaissance de l'assistant (MiaReconnaissance) rend la phrase quand le test
 * tourne seul, mais dans la suite, après un autre test qui a lancé un serveur intégré (stand-in
 * modele.py) dans la même JVM, le sien ne répondait plus. (L'écoute après une entrée de
 * l'assistant passe maintenant : src/test/.../AssistantEntreeTest, cas de la session.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class AssistantEntreeTest {

    private val app get() = ApplicationProvider.getApplicationContext<MiaApp>()

    @Test
    fun laReconnaissanceDeLAssistantTranscritLaPhrase() {
        // La reconnaissance que l'assistant nomme (mia_interaction.xml) est déclarée pour Android.
        val declare = app.packageManager.queryIntentServices(Intent(RecognitionService.SERVICE_INTERFACE).setPackage(app.packageName), 0)
        assertEquals(listOf(MiaReconnaissance::class.java.name), declare.map { it.serviceInfo.name })
        val moteur = (app as MiaApp).moteur
        moteur.gamme().fichiers(Role.VOIX).forEach { File(moteur.dossierModeles(), it).writeText("gguf") }
        HeyMiaTest.micro(ShortArray(8000) + HeyMiaTest.parole("Quelle heure est-il ?") + ShortArray(40000))

        // Android ouvre une écoute par le rappel de la plateforme ; ce qu'elle rend arrive à l'écouteur.
        var entendu: List<String>? = null
        var erreur: Int? = null
        val interfaceEcouteur = Class.forName("android.speech.IRecognitionListener")
        val ecouteur = Proxy.newProxyInstance(interfaceEcouteur.classLoader, arrayOf(interfaceEcouteur)) { _, m, args ->
            when (m.name) {
                "onResults" -> entendu = (args[0] as Bundle).getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                "onError" -> erreur = args[0] as Int
            }
            null
        }
        val service = Robolectric.buildService(MiaReconnaissance::class.java).create().get()
        val rappel = RecognitionService.Callback::class.java
            .getDeclaredConstructor(RecognitionService::class.java, interfaceEcouteur, AttributionSource::class.java)
            .apply { isAccessible = true }
            .newInstance(service, ecouteur, app.attributionSource)
        MiaReconnaissance::class.java.getDeclaredMethod("onStartListening", Intent::class.java, RecognitionService.Callback::class.java)
            .apply { isAccessible = true }
            .invoke(service, Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), rappel)
        try {
            var serveur = false
            val fin = System.currentTimeMillis() + 60_000
            while (entendu == null && erreur == null) {
                assertTrue("rien n'est revenu de l'écoute", System.currentTimeMillis() < fin)
                val demande = shadowOf(app).nextStartedService
                if (!serveur && demande?.component?.className == ServeurVoix::class.java.name) {
                    // Chaque serveur a son processus sur le téléphone ; ici, un seul processus les porte tous.
                    ReflectionHelpers.setStaticField(ServeurService::class.java, "enMarche", false)
                    Robolectric.buildService(ServeurVoix::class.java, demande).create().startCommand(0, 1)
                    serveur = true
                }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            assertEquals(null, erreur)
            assertEquals(listOf("Quelle heure est-il ?"), entendu)
        } finally {
            ReflectionHelpers.setStaticField(ServeurService::class.java, "enMarche", false)
            ProcessHandle.current().descendants()
                .filter { it.info().commandLine().orElse("").contains("modele.py") }
                // Attendu jusqu'à sa fin : un serveur encore vivant ferait arrêter celui du test suivant.
                .forEach { it.destroyForcibly(); runCatching { it.onExit().get(10, TimeUnit.SECONDS) } }
        }
    }
}
