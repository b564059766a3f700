package fr.torrevo.android

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.UserHandle
import android.service.notification.StatusBarNotification
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.FileProvider
import androidx.work.impl.WorkManagerImpl
import fr.torrevo.android.modules.Presence
import fr.torrevo.android.modules.ServiceNotifications
import fr.torrevo.android.moteur.MiseAJourApp
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import androidx.test.espresso.IdlingRegistry
import androidx.test.espresso.IdlingResource
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Le démarrage de l'appli sous Robolectric, son hôte : MainActivity reçoit une intention dont
 * l'action, les données, le type et les extras viennent de la ligne de commande, l'écran s'installe,
 * puis ses textes sont imprimés et sa capture écrite en PNG. Rien ne se passe sans -Dmia.lancer.
 *
 * -Dmia.action (défaut android.intent.action.MAIN), -Dmia.donnees (une URI), -Dmia.type,
 * -Dmia.extras="cle=valeur;cle2=valeur2" (true/false donnent un booléen, le reste une chaîne),
 * -Dmia.attente (ms, défaut 3000), -Dmia.capture (défaut target/mia.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class Lancement {

    @Test
    fun lancer() {
        assumeTrue(System.getProperty("mia.lancer") != null)
        val intention = intention(
            System.getProperty("mia.action"),
            System.getProperty("mia.donnees"),
            System.getProperty("mia.type"),
            System.getProperty("mia.extras"),
        )
        val activite = demarrer(intention).get()
        laisserPoser((System.getProperty("mia.attente") ?: "3000").toLong())
        textes(activite.window.decorView).forEach(::println)
        val capture = File(System.getProperty("mia.capture") ?: "target/mia.png")
        capturer(activite.window.decorView, capture)
        println("capture : ${capture.absolutePath}")
    }

    companion object {
        /**
         * MainActivity construite et affichée. Le chorégraphe est en pause : les images ne passent
         * qu'avec l'horloge (laisserPoser), sinon l'animation sans fin du fond (FondLiquide)
         * enchaînerait les images sans jamais rendre la main.
         */
        fun demarrer(intention: Intent): ActivityController<MainActivity> {
            ShadowChoreographer.setPaused(true)
            return Robolectric.buildActivity(MainActivity::class.java, intention).setup()
        }

        /** L'intention de lancement de MainActivity. */
        fun intention(action: String?, donnees: String?, type: String?, extras: String?): Intent {
            val intention = Intent(action ?: Intent.ACTION_MAIN)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name)
            if (donnees != null && type != null) intention.setDataAndType(Uri.parse(donnees), type)
            else if (donnees != null) intention.data = Uri.parse(donnees)
            else if (type != null) intention.type = type
            extras?.split(';')?.filter { '=' in it }?.forEach { paire ->
                val (cle, valeur) = paire.split('=', limit = 2)
                when (valeur) {
                    "true", "false" -> intention.putExtra(cle, valeur.toBoolean())
                    else -> intention.putExtra(cle, valeur)
                }
            }
            return intention
        }

        /** Fait avancer l'horloge du fil principal : les effets, les images et les animations passent. */
        fun laisserPoser(ms: Long) {
            RepartiteursCompose.relancer()
            val fil = shadowOf(Looper.getMainLooper())
            var reste = ms
            while (reste > 0) {
                fil.idleFor(Duration.ofMillis(minOf(reste, 16)))
                reste -= 16
            }
            fil.idle()
        }

        /** Le contexte de [app] à qui Android refuse de lancer un service au premier plan. */
        fun refusantLesServices(app: Context): Context = object : ContextWrapper(app) {
            override fun getApplicationContext(): Context = this
            override fun startForegroundService(service: Intent): ComponentName? = throw IllegalStateException("refusé")
        }

        private var ecoute: ServiceNotifications? = null

        /**
         * Une notification de message de [paquet], avec ses [actions], remise au service d'écoute le
         * temps de [bloc], puis retirée : le service ne la garde pas pour les tests suivants. Des
         * notifications imbriquées vont au même service, comme Android n'en lance qu'un.
         */
        fun notifier(ctx: Context, paquet: String, titre: String, texte: String, vararg actions: Notification.Action, bloc: () -> Unit) {
            val premiere = ecoute == null
            val service = ecoute ?: Robolectric.buildService(ServiceNotifications::class.java).create().get()
            ecoute = service
            val recue = Notification.Builder(ctx, "x").setContentTitle(titre).setContentText(texte)
                .setCategory(Notification.CATEGORY_MESSAGE).setActions(*actions).build()
            val sbn = StatusBarNotification(paquet, paquet, 7, null, 10124, 0, recue,
                UserHandle.getUserHandleForUid(10124), null, System.currentTimeMillis())
            service.onNotificationPosted(sbn)
            try { bloc() } finally { service.onNotificationRemoved(sbn); if (premiere) ecoute = null }
        }

        /** Les textes et descriptions de l'écran, dans l'ordre de l'arbre sémantique. */
        fun textes(racine: View): List<String> {
            val sortie = mutableListOf<String>()
            fun noeud(n: SemanticsNode) {
                n.config.getOrNull(SemanticsProperties.Text)?.forEach { sortie += it.text }
                n.config.getOrNull(SemanticsProperties.EditableText)?.let { sortie += it.text }
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { sortie += "[$it]" }
                n.children.forEach(::noeud)
            }
            fun vue(v: View) {
                if (v is ViewRootForTest) noeud(v.semanticsOwner.unmergedRootSemanticsNode)
                if (v is ViewGroup) for (i in 0 until v.childCount) vue(v.getChildAt(i))
            }
            vue(racine)
            return sortie
        }

        /**
         * Une règle de test : tant qu'elle tient, les dialogues ouverts font, à chaque attente du
         * repos, la mise en page que leur dessin aurait faite (voir MiseEnPageDesDialogues).
         */
        fun dialogues() = object : ExternalResource() {
            override fun before() { IdlingRegistry.getInstance().register(MiseEnPageDesDialogues) }
            override fun after() { IdlingRegistry.getInstance().unregister(MiseEnPageDesDialogues) }
        }

        /** Dessine la vue dans une image et l'écrit en PNG. */
        fun capturer(vue: View, fichier: File) {
            val image = Bitmap.createBitmap(vue.width, vue.height, Bitmap.Config.ARGB_8888)
            vue.draw(Canvas(image))
            fichier.absoluteFile.parentFile?.mkdirs()
            fichier.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}

/**
 * Sous Robolectric, la fenêtre d'un dialogue n'est jamais dessinée. Or Compose remet à son prochain
 * dessin (dispatchDraw) la mise en page qu'un nœud redemande sans que la taille de la racine change :
 * un champ de saisie en redemande une après chaque mise en page, et un dialogue à la largeur par
 * défaut de la plateforme est mesuré deux fois par passage (à la largeur préférée d'un dialogue,
 * puis à celle de la fenêtre), si bien que la demande revient à chaque passage. La racine du
 * dialogue reste « en attente de mise en page » et Compose n'est jamais au repos. Espresso demande
 * à cette ressource si l'appli est au repos après avoir vidé le fil principal : elle fait d'abord
 * la mise en page en attente de chaque dialogue ouvert, comme son dessin l'aurait faite.
 */
object MiseEnPageDesDialogues : IdlingResource {
    override fun getName() = "MiseEnPageDesDialogues"

    override fun isIdleNow(): Boolean {
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { d ->
            fun racines(v: View) {
                if (v is ViewRootForTest && v.hasPendingMeasureOrLayout && !v.isLayoutRequested) v.measureAndLayoutForTest()
                if (v is ViewGroup) for (i in 0 until v.childCount) racines(v.getChildAt(i))
            }
            d.window?.decorView?.let(::racines)
        }
        return true
    }

    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {}
}

/**
 * Les classes de test partagent un bac à sable : le répartiteur de Compose sur le fil principal
 * (AndroidUiDispatcher.Main, qui sert aussi de AndroidUiDispatcher.CurrentThread à ce fil) est créé
 * une fois et passe d'un test à l'autre, avec les compositions des activités qu'un test n'a pas
 * fermées. Au début de chaque test, Robolectric vide la file du fil principal et celles du
 * chorégraphe ; le répartiteur qui y attendait son passage croirait l'attendre encore et n'en
 * demanderait plus : rien de ce qui lui est confié ne tournerait, et plus rien ne se recomposerait
 * (l'écran resterait sur l'Accueil, une bulle écrite d'un autre fil resterait vide). Juste avant ce
 * vidage, les compositions du test précédent s'arrêtent (leurs animations sans fin ne demandent plus
 * d'images) et le répartiteur apprend qu'aucun passage n'est prévu : sa prochaine tâche ou image en
 * redemande un, et les tâches qu'il garde passent avec elle.
 * Robolectric la trouve par META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 * Robolectric ne vide la file qu'un peu après ce greffon : une tâche qu'un fil d'arrière-plan du test
 * précédent confie au répartiteur entre les deux redemande un passage que le vidage emporte ;
 * [relancer], à chaque laisserPoser, le voit et en redemande un.
 */
class RepartiteursCompose : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        for (info in Recomposer.runningRecomposers.value) {
            (info.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(info) as Recomposer).cancel()
        }
        val repartiteur = repartiteur() ?: return
        synchronized(champ("lock").get(repartiteur)) {
            champ("scheduledTrampolineDispatch").setBoolean(repartiteur, false)
            champ("scheduledFrameDispatch").setBoolean(repartiteur, false)
        }
    }

    companion object {
        private fun champ(nom: String) = AndroidUiDispatcher::class.java.getDeclaredField(nom).apply { isAccessible = true }

        /** Le répartiteur du fil principal ; avant le premier test qui compose, il n'y en a pas. */
        private fun repartiteur(): AndroidUiDispatcher? {
            val main = champ("Main\$delegate").get(null) as Lazy<*>
            if (!main.isInitialized()) return null
            return (main.value as CoroutineContext)[ContinuationInterceptor] as AndroidUiDispatcher
        }

        /** Un passage que le répartiteur croit prévu sans que la file ne tienne son rappel est redemandé. */
        fun relancer() {
            val repartiteur = repartiteur() ?: return
            val perdu = synchronized(champ("lock").get(repartiteur)) {
                val rappel = champ("dispatchCallback").get(repartiteur) as Runnable
                (champ("scheduledTrampolineDispatch").getBoolean(repartiteur) &&
                    !(champ("handler").get(repartiteur) as Handler).hasCallbacks(rappel)).also {
                    if (it) {
                        champ("scheduledTrampolineDispatch").setBoolean(repartiteur, false)
                        champ("scheduledFrameDispatch").setBoolean(repartiteur, false)
                    }
                }
            }
            if (perdu) repartiteur.dispatch(EmptyCoroutineContext, Runnable {})
        }
    }
}

/**
 * Ce qu'un processus neuf n'a pas, oublié avant chaque test. WorkManager garde son instance dans un
 * champ statique, liée à l'application du test qui l'a faite (celle de MiaApp.onCreate, ou celle de
 * test de WorkManagerTestInitHelper) : les tests suivants y confiaient leurs travaux (la session du
 * widget y échouait) ; elle est oubliée et sa base fermée, la suivante naît de l'application du test.
 * FileProvider garde les dossiers de son premier appel dans un cache statique, alors que Robolectric
 * donne à chaque test son propre dossier de données : le cache repart vide. MiseAJourApp garde son
 * instance, liée à l'application d'un test passé (son coffre sans jeton GitHub) : elle est oubliée.
 * Presence retient qu'on a quitté Mia jusqu'à sa prochaine ouverture : un processus neuf l'ignore.
 */
class StatiquesDuProcessus : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        for (nom in listOf("sDefaultInstance", "sDelegatedInstance")) {
            val champ = WorkManagerImpl::class.java.getDeclaredField(nom).apply { isAccessible = true }
            (champ.get(null) as WorkManagerImpl?)?.workDatabase?.close()
            champ.set(null, null)
        }
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        MiseAJourApp::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Presence::class.java.getDeclaredField("quitte").apply { isAccessible = true }.setBoolean(null, false)
    }
}
