/*
 * Holds process-wide state that the Activity and screens share, mostly as Compose state objects,
 * so that views only reflect values that live as long as the process. The engine and voice input
 * are built lazily on first use. At creation the app applies the lock setting and starts the
 * notification service. In the main process only, it then starts background jobs on the IO
 * dispatcher in a scope that outlives any screen.
 */
package fr.torrevo.android

import android.app.Application
import androidx.work.Configuration
import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import fr.torrevo.android.banc.EtapeBanc
import fr.torrevo.android.modules.Conseils
import fr.torrevo.android.modules.EtatVerrou
import fr.torrevo.android.modules.PartageRecu
import fr.torrevo.android.modules.Proactif
import fr.torrevo.android.modules.Quotidien
import fr.torrevo.android.modules.Rappels
import fr.torrevo.android.modules.ServiceNotifications
import fr.torrevo.android.modules.Synchro
import fr.torrevo.android.moteur.Catalogue
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.PontDalvevio
import fr.torrevo.android.moteur.Reglages
import fr.torrevo.android.moteur.ServeurDistant
import fr.torrevo.android.moteur.VoixAndroid
import fr.torrevo.android.ui.Bulle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// Porte du moteur pour le reste de l'application (Activity, écrans, réveil)
class MiaApp : Application(), Configuration.Provider {

    // WorkManager est initialisé à la demande par l'application (aucun InitializationProvider).
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    /**
     * Built on first access, not in onCreate. The maintenance job may create it on an IO thread.
     * The default lazy mode is synchronized, so simultaneous first accesses still share one
     * instance.
     */
    val moteur: Moteur by lazy { Moteur(this) }

    // verrou applicatif
    val verrou = EtatVerrou()
    /**
     * Observable copy of verrou.verrouille for the UI. It is only copied in onCreate, so later
     * changes to verrou must be written here as well.
     */
    val verrouille = mutableStateOf(false)

    // portée de l'application pour les opérations longues :
    // tourne même si l'écran qui les a lancées disparaît
    val portee = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // Banc de performance
    val etapesBanc = mutableStateListOf<EtapeBanc>()
    val rapportBanc = mutableStateOf("")
    /**
     * Becomes true while a benchmark runs and fills etapesBanc and rapportBanc.
     */
    val bancEnCours = mutableStateOf(false)

    // Galerie : photo choisie, description, question et mesure
    val photo = mutableStateOf<ByteArray?>(null)
    val photoReponse = mutableStateOf("")
    val photoQuestion = mutableStateOf("Décris cette photo en quelques phrases.")
    val photoMesure = mutableStateOf("")
    /**
     * Busy flag for the gallery description, alongside its question, answer and measurement.
     */
    val photoOccupee = mutableStateOf(false)

    // Photo échangée dans la conversation
    val photoConversationHd = mutableStateOf<ByteArray?>(null)
    val photoConversationTexte = mutableStateOf<String?>(null)

    // Les messages de la conversation et leur état "occupé" vivent le temps
    // de l'application : l'écran n'en est qu'un reflet.
    internal val bulles = mutableStateListOf<Bulle>()
    /**
     * Kept next to bulles so a running reply survives the screen being rebuilt.
     */
    val conversationOccupee = mutableStateOf(false)

    // Saisie vocale et échanges avec l'Activity
    internal val voix: VoixAndroid by lazy { VoixAndroid(this) }
    /**
     * These fields carry one-off values between the Activity and the screens; null means nothing
     * is pending.
     */
    val cleRecue = mutableStateOf<Pair<ServeurDistant, String>?>(null)
    val ecouteDemandee = mutableStateOf(false)
    val phraseEnAttente = mutableStateOf<String?>(null)
    val photosPartagees = mutableStateOf<List<Uri>?>(null)
    val partageRecu = mutableStateOf<PartageRecu?>(null)
    val questionPartagee = mutableStateOf<String?>(null)

    override fun onCreate() {
        super.onCreate()
        // armer le verrou au lancement si demandé dans les réglages
        verrou.demarrage(Reglages(this).verrouEmpreinte)
        // Read after demarrage so the copy reflects the armed state.
        verrouille.value = verrou.verrouille

        ServiceNotifications.demarrer(this)

        // planifier les propositions et mémoriser la position au lancement
        // (processus principal uniquement)
        if (Application.getProcessName() == packageName) {
            // getProcessName (API 28+) keeps secondary processes of the app from repeating these
            // jobs. Each try swallows any Throwable, and SupervisorJob keeps the sibling launches
            // independent.
            portee.launch(Dispatchers.IO) {
                try {
                    Proactif.planifier(this@MiaApp)
                    Conseils.memoriserPosition(this@MiaApp)
                } catch (_: Throwable) { }
            }
        }

        // pont Dalvevio, processus principal uniquement
        if (Application.getProcessName() == packageName) {
            // Separate launch, so it runs concurrently with the planning and maintenance jobs.
            portee.launch(Dispatchers.IO) {
                try { PontDalvevio.assurer(this@MiaApp) } catch (_: Throwable) { }
            }
        }

        // maintenance au lancement, processus principal uniquement
        if (Application.getProcessName() == packageName) {
            // Steps run in sequence: cleanup, reminders, engine update, sync, then daily tasks
            // with the same moteur.
            portee.launch(Dispatchers.IO) {
                try {
                    Catalogue.INSTANCE.nettoyer(this@MiaApp)
                } catch (_: Throwable) { }
                try {
                    val rappels = Rappels(this@MiaApp)
                    // Rescheduled before indexing, within one try, so a failed rescheduling skips
                    // indexing.
                    rappels.replanifier()
                    rappels.indexer()
                } catch (_: Throwable) { }
                moteur.actualiserDepuisGitHub()
                try { Synchro.lancer(this@MiaApp) } catch (_: Throwable) { }
                try { Quotidien.auLancement(this@MiaApp, moteur) } catch (_: Throwable) { }
            }
        }
    }
}
