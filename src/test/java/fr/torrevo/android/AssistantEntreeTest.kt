/*
 * Tests each way into the assistant and checks that it ends in MainActivity listening. For the
 * session, the long press and the tile, quick access is switched on first and the test waits until
 * the three components report enabled. Each entry is then triggered, and the intent it starts is
 * captured and passed to ouvreLEcoute. The last test calls the recognition service through its
 * hidden platform callback. It feeds audio to the microphone, starts the voice server when asked,
 * and pumps the main looper until a transcript or an error comes back.
 */
package fr.torrevo.android

import android.app.Application
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.service.voice.VoiceInteractionSession
import androidx.test.core.app.ApplicationProvider
import fr.torrevo.android.modules.AccesRapide
import fr.torrevo.android.modules.AssistanceMia
import fr.torrevo.android.modules.GesteBouton
import fr.torrevo.android.modules.MiaSessionService
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.modules.Modules
import fr.torrevo.android.modules.TuileMia
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import android.content.AttributionSource
import android.os.Looper
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import fr.torrevo.android.modules.MiaReconnaissance
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.ServeurService
import fr.torrevo.android.moteur.ServeurVoix
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Les entrées de l'assistant : la session d'assistance vocale (MiaSessionService), l'appui long
 * (AssistanceMia), le geste du bouton (GesteBouton) et la tuile des réglages rapides (TuileMia)
 * ouvrent chacune Mia en lui demandant d'écouter ; la reconnaissance qu'il nomme rend la phrase entendue.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class AssistantEntreeTest {
    /**
     * A getter, so the application is fetched from ApplicationProvider on every access.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /** L'accès rapide s'allume dans les réglages : ses composants (tuile, assistant…) s'allument. */
    private fun accesRapide() {
        Modules(app).activer(ModuleMia.ACCES_RAPIDE, true)
        // The deadline is computed once, so the three components share ten seconds in total rather
        // than ten seconds each.
        val fin = System.currentTimeMillis() + 10_000
        for (nom in listOf(TuileMia::class.java, AssistanceMia::class.java, MiaSessionService::class.java)) {
            // Enabling is polled rather than assumed, so a component that is still off after
            // Modules.activer keeps the loop waiting.
            while (app.packageManager.getComponentEnabledSetting(ComponentName(app, nom)) !=
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            ) {
                assertTrue("${nom.simpleName} reste éteint", System.currentTimeMillis() < fin)
                Thread.sleep(50)
            }
        }
    }

    /**
     * MainActivity ouverte par [intention] reçoit la demande d'écoute (AccesRapide.depuisIntent,
     * Presence.depuisIntent) : l'onglet de conversation s'ouvre et la reconnaissance française
     * démarre ; l'action est consommée, si bien qu'une recréation n'écoute pas une seconde fois.
     */
    private fun ouvreLEcoute(intention: Intent) {
        // The flag must still be false here, so any listening request can only come from this
        // intent and not from an earlier test step.
        assertFalse((app as MiaApp).ecouteDemandee.value)
        val activite = HeyMiaTest.ecoute(intention)
        // After HeyMiaTest.ecoute the activity's intent reads ACTION_MAIN, which is how the test
        // sees that the listening action was consumed.
        assertEquals(Intent.ACTION_MAIN, activite.intent.action)
    }

    @Test
    fun laSessionDAssistanceOuvreLEcoute() {
        accesRapide()
        val service = Robolectric.buildService(MiaSessionService::class.java).create().get()
        val session = service.onNewSession(Bundle())
        // The shadow's create must run before onShow, since onShow is called on a session that has
        // already been created.
        shadowOf(session).create()
        session.onShow(Bundle(), VoiceInteractionSession.SHOW_WITH_ASSIST)
        // nextStartedActivity takes the latest started activity off the shadow's queue and is null
        // when nothing was started.
        val ouverte = shadowOf(app).nextStartedActivity
        assertNotNull(ouverte)
        assertEquals(AccesRapide.ACTION_ECOUTE, ouverte.action)
        ouvreLEcoute(ouverte)
    }

    @Test
    fun lAppuiLongOuvreLEcoute() {
        accesRapide()
        val assist = Intent(Intent.ACTION_ASSIST).setPackage(app.packageName)
        // The intent is limited to this package, so only the app's own activities can answer
        // ACTION_ASSIST.
        val cible = app.packageManager.resolveActivity(assist, 0)?.activityInfo
        assertEquals(AssistanceMia::class.java.name, cible?.name)
        val activite = Robolectric.buildActivity(AssistanceMia::class.java, assist.setClassName(app, cible!!.name)).create().get()
        // The activity only relays the request: it finishes itself in onCreate, and the real
        // target is read from its started activity.
        assertTrue(activite.isFinishing)
        ouvreLEcoute(shadowOf(activite).nextStartedActivity)
    }

    @Test
    fun leGesteDuBoutonOuvreLEcoute() {
        // Unlike the other entries, no call to accesRapide comes before resolving
        // ACTION_VOICE_COMMAND here.
        val geste = Intent(Intent.ACTION_VOICE_COMMAND).setPackage(app.packageName)
        assertEquals(GesteBouton::class.java.name, app.packageManager.resolveActivity(geste, 0)?.activityInfo?.name)
        val activite = Robolectric.buildActivity(GesteBouton::class.java, geste.setClass(app, GesteBouton::class.java)).create().get()
        assertTrue(activite.isFinishing)
        ouvreLEcoute(shadowOf(activite).nextStartedActivity)
    }

    @Test
    fun laTuileOuvreLEcoute() {
        accesRapide()
        val tuile = Robolectric.buildService(TuileMia::class.java).create().get()
        // Le système tient la tuile par son service IQSService : ce qu'elle lui confie est gardé ici.
        val lancees = mutableListOf<PendingIntent>()
        val iqs = Class.forName("android.service.quicksettings.IQSService")
        // The proxy records the PendingIntent passed as the second argument of startActivity. It
        // returns false for boolean methods and null for every other method.
        val systeme = Proxy.newProxyInstance(iqs.classLoader, arrayOf(iqs)) { _, m, args ->
            if (m.name == "startActivity") lancees += args[1] as PendingIntent
            if (m.returnType == java.lang.Boolean.TYPE) false else null
        }
        // The tile's mService field is replaced by reflection, so that onClick reaches the proxy
        // instead of a system service.
        ReflectionHelpers.setField(tuile, "mService", systeme)
        tuile.onClick()
        // Exactly one launch is expected from a single click.
        assertEquals(1, lancees.size)
        ouvreLEcoute(shadowOf(lancees[0]).savedIntent)
    }

    @Test
    fun laReconnaissanceDeLAssistantTranscritLaPhrase() {
        // La reconnaissance que l'assistant nomme (mia_interaction.xml) est déclarée pour Android.
        val declare = app.packageManager.queryIntentServices(Intent(RecognitionService.SERVICE_INTERFACE).setPackage(app.packageName), 0)
        // Exactly one recognition service is declared in the package, and it is MiaReconnaissance.
        assertEquals(listOf(MiaReconnaissance::class.java.name), declare.map { it.serviceInfo.name })
        val moteur = (app as MiaApp).moteur
        // A short text is written to every file the VOIX role lists, so that each model file
        // exists in the models folder.
        moteur.gamme().fichiers(Role.VOIX).forEach { File(moteur.dossierModeles(), it).writeText("gguf") }
        // The phrase is framed by 8000 zero samples before it and 40000 after it.
        HeyMiaTest.micro(ShortArray(8000) + HeyMiaTest.parole("Quelle heure est-il ?") + ShortArray(40000))

        // Android ouvre une écoute par le rappel de la plateforme ; ce qu'elle rend arrive à l'écouteur.
        var entendu: List<String>? = null
        var erreur: Int? = null
        val interfaceEcouteur = Class.forName("android.speech.IRecognitionListener")
        // The listener keeps the result list from onResults or the code from onError. The polling
        // loop stops as soon as either one is set.
        val ecouteur = Proxy.newProxyInstance(interfaceEcouteur.classLoader, arrayOf(interfaceEcouteur)) { _, m, args ->
            when (m.name) {
                "onResults" -> entendu = (args[0] as Bundle).getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                "onError" -> erreur = args[0] as Int
            }
            null
        }
        val service = Robolectric.buildService(MiaReconnaissance::class.java).create().get()
        // Callback has no public constructor, so it is built by reflection from the service, the
        // listener proxy and the app's attribution source.
        val rappel = RecognitionService.Callback::class.java
            .getDeclaredConstructor(RecognitionService::class.java, interfaceEcouteur, AttributionSource::class.java)
            .apply { isAccessible = true }
            .newInstance(service, ecouteur, app.attributionSource)
        // onStartListening is protected and is invoked directly with a plain
        // ACTION_RECOGNIZE_SPEECH intent.
        MiaReconnaissance::class.java.getDeclaredMethod("onStartListening", Intent::class.java, RecognitionService.Callback::class.java)
            .apply { isAccessible = true }
            .invoke(service, Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), rappel)
        try {
            var serveur = false
            val fin = System.currentTimeMillis() + 60_000
            while (entendu == null && erreur == null) {
                assertTrue("rien n'est revenu de l'écoute", System.currentTimeMillis() < fin)
                val demande = shadowOf(app).nextStartedService
                // The serveur flag makes sure that ServeurVoix is built and started at most once,
                // from the first request for that class.
                if (!serveur && demande?.component?.className == ServeurVoix::class.java.name) {
                    // Chaque serveur a son processus sur le téléphone ; ici, un seul processus les porte tous.
                    ReflectionHelpers.setStaticField(ServeurService::class.java, "enMarche", false)
                    // The service is built from the captured intent and receives one start
                    // command, with flags 0 and start id 1.
                    Robolectric.buildService(ServeurVoix::class.java, demande).create().startCommand(0, 1)
                    serveur = true
                }
                // Idling the main looper runs posted work, which is where the callbacks to the
                // listener are delivered.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            assertEquals(null, erreur)
            assertEquals(listOf("Quelle heure est-il ?"), entendu)
        } finally {
            // The finally block runs whether the test passes or fails. It clears enMarche again
            // and kills every child process whose command line contains modele.py. It then waits
            // up to ten seconds for each one to exit, and runCatching absorbs a timeout.
            ReflectionHelpers.setStaticField(ServeurService::class.java, "enMarche", false)
            ProcessHandle.current().descendants()
                .filter { it.info().commandLine().orElse("").contains("modele.py") }
                // Attendu jusqu'à sa fin : un serveur encore vivant ferait arrêter celui du test suivant.
                .forEach { it.destroyForcibly(); runCatching { it.onExit().get(10, TimeUnit.SECONDS) } }
        }
    }
}
