/*
 * Hosts the Compose screen and sends the launch intent and each later intent through handlers that
 * read sign-in returns, key links, shares, photos, briefing requests and listening requests. Each
 * handler publishes what it finds into observable values on MiaApp, then strips what it consumed
 * from the intent so the same data is not handled twice. onStart and onStop report each visibility
 * change to the lock, using the same elapsed-time clock, and to the backup schedule.
 * appliquerMasquage links the lock preference to window security.
 */
package fr.torrevo.android

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import fr.torrevo.android.modules.BriefingPlanning
import fr.torrevo.android.modules.MomentBriefing
import fr.torrevo.android.modules.PartageRecu
import fr.torrevo.android.modules.ReglagesBriefing
import fr.torrevo.android.moteur.PontDalvevio
import fr.torrevo.android.moteur.Reglages
import fr.torrevo.android.ui.MiaEcran
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

// La FragmentActivity que Biometrie cherche pour la demande d'empreinte.
class MainActivity : FragmentActivity() {
    override fun onCreate(état: Bundle?) {
        super.onCreate(état)
        fr.torrevo.android.modules.ServiceNotifications.demarrer(this)
        enableEdgeToEdge()
        // Read on every creation, including recreation, unlike the intent handlers below.
        val banc = intent.getBooleanExtra("banc", false)
        // Les réactions à l'intention de lancement ne valent qu'à la première création de
        // l'activité, pas à sa reconstruction.
        if (état == null) {
            recevoirConnexion(intent)
            // recevoirCle always nulls intent.data, so every handler after it sees no data URI.
            recevoirCle(intent)
            recevoirPartage(intent)
            // Runs after recevoirPartage, which turns a handled ACTION_SEND into ACTION_MAIN. A
            // single share therefore reaches this handler only when recevoirPartage kept neither
            // text nor image.
            recevoirPhotos(intent)
            recevoirBriefing(intent)
            recevoirEveil(intent)
            fr.torrevo.android.modules.Presence.depuisIntent(this, intent)
            fr.torrevo.android.modules.AccesRapide.depuisIntent(this, intent)
            fr.torrevo.android.modules.AccesRapide.depuisEntree(this, intent)
            fr.torrevo.android.modules.AccesRapide.depuisGeste(this, intent)
            fr.torrevo.android.modules.Parole.depuisIntent(this, intent)
        }
        // Le briefing est reprogrammé à chaque ouverture.
        fr.torrevo.android.modules.BriefingPlanning.INSTANCE.planifier(this)
        // These calls, and AlarmeEssai below, run on every creation, including recreation.
        fr.torrevo.android.moteur.HeyMia.INSTANCE.appliquer(this)
        fr.torrevo.android.modules.Presence.activiteOuverte(this)
        fr.torrevo.android.modules.Presence.rafraichir(this)
        fr.torrevo.android.modules.Presence.raccourcis(this)
        fr.torrevo.android.modules.AlarmeEssai.INSTANCE.depuisIntent(this, intent)

        setContent {
            val app = application as MiaApp
            MiaEcran(app.moteur, banc)
        }
    }

    override fun onDestroy() {
        // Cleared before super so nothing keeps a reference to a destroyed activity.
        fr.torrevo.android.modules.Presence.activiteOuverte(null)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so getIntent and a later recreation see the new one, already
        // stripped by the handlers.
        setIntent(intent)
        recevoirConnexion(intent)
        recevoirCle(intent)
        recevoirPartage(intent)
        recevoirPhotos(intent)
        fr.torrevo.android.modules.Presence.depuisIntent(this, intent)
        fr.torrevo.android.modules.AccesRapide.depuisIntent(this, intent)
        fr.torrevo.android.modules.AccesRapide.depuisEntree(this, intent)
        fr.torrevo.android.modules.AccesRapide.depuisGeste(this, intent)
        recevoirBriefing(intent)
        recevoirEveil(intent)
        fr.torrevo.android.modules.Parole.depuisIntent(this, intent)
        fr.torrevo.android.modules.AlarmeEssai.INSTANCE.depuisIntent(this, intent)
    }

    override fun onStart() {
        super.onStart()
        // Signale le passage au premier plan ; un échec est ignoré.
        lifecycleScope.launch(Dispatchers.IO) {
            // lifecycleScope cancels this work if the activity is destroyed first.
            runCatching { PontDalvevio.auPremierPlan(applicationContext) }
        }
        // referrer can be null, in which case the log shows "null".
        fr.torrevo.android.modules.AccesRapide.tracer(this, "premier plan referent=${referrer?.host}")
        val state = application as MiaApp
        val activé = Reglages(this).verrouEmpreinte
        // elapsedRealtime keeps counting during sleep and ignores wall-clock changes, so the
        // foreground and background timestamps stay comparable.
        state.verrou.auPremierPlan(activé, SystemClock.elapsedRealtime())
        // Copies the lock's decision into the observable value the UI reads.
        state.verrouille.value = state.verrou.verrouille
        // Reapplied on every start so a changed fingerprint-lock preference takes effect.
        appliquerMasquage(activé)
        fr.torrevo.android.moteur.HeyMia.INSTANCE.visible(this, true)
        // La sauvegarde périodique suit la présence de modules ; un échec est ignoré.
        val app = applicationContext
        // This scope is not tied to the lifecycle, so the job keeps running after the activity
        // stops or is destroyed.
        CoroutineScope(Dispatchers.IO).launch { runCatching {
            fr.torrevo.android.moteur.SauvegardePlan.INSTANCE.periodique(app, fr.torrevo.android.moteur.Sauvegarde.aDesModules(app))
        } }
    }

    override fun onStop() {
        val state = application as MiaApp
        // Timestamp on the same clock that onStart passes to auPremierPlan.
        state.verrou.enArrierePlan(SystemClock.elapsedRealtime())
        fr.torrevo.android.moteur.HeyMia.INSTANCE.visible(this, false)
        fr.torrevo.android.moteur.SauvegardePlan.INSTANCE.apresModification(this)
        super.onStop()
    }

    /** Retour de la connexion GitHub : le code reçu termine la connexion, le résultat ou
     *  l'erreur est annoncé par le flux de retour. */
    private fun recevoirConnexion(intent: Intent?) {
        // The pair holds the code first and the error second; both are null when the data is not a
        // sign-in return.
        val retour = fr.torrevo.android.moteur.SauvegardeLogique.retourConnexion(
            intent?.dataString,
        )
        val code = retour.first
        val erreur = retour.second
        // Leaves intent.data untouched so recevoirCle can still read a key link.
        if (code == null && erreur == null) return
        intent?.data = null
        val flux = fr.torrevo.android.moteur.Sauvegarde.retourGithub
        if (code == null) {
            // The counter makes every message a new value even when its text repeats. With no
            // earlier value, the first error posts (1, "GitHub : …").
            flux.value = ((flux.value?.first ?: 0) + 1) to "GitHub : $erreur"
            return
        }
        val app = applicationContext
        // If the activity is destroyed before terminerGithub returns, the coroutine is cancelled
        // and no result is posted.
        lifecycleScope.launch {
            val résultat = try {
                fr.torrevo.android.moteur.Sauvegarde(app).terminerGithub(code)
                "Connecté avec GitHub."
            } catch (e: Exception) {
                e.message ?: "Connexion GitHub impossible."
            }
            flux.value = ((flux.value?.first ?: 0) + 1) to résultat
        }
    }

    /** Une clé reçue par lien est déposée pour l'appli ; le lien est retiré de l'intent
     *  dans tous les cas. */
    private fun recevoirCle(intent: Intent?) {
        val clé = fr.torrevo.android.moteur.CoffreCles.depuisLien(intent?.dataString)
        if (clé != null) {
            (application as MiaApp).cleRecue.value = clé
        }
        intent?.data = null
    }

    /** Un partage reçu est nettoyé puis déposé pour l'appli ; on l'efface ensuite de
     *  l'intent. Seules les images acceptées par les albums sont retenues. */
    private fun recevoirPartage(intent: Intent?) {
        if (intent?.action != Intent.ACTION_SEND) return
        // Any failure in nettoyer leaves the text empty.
        val texte = runCatching {
            fr.torrevo.android.modules.AnalysePartage.nettoyer(
                intent.getCharSequenceExtra(Intent.EXTRA_TEXT),
            )
        }.getOrDefault("")
        var image = runCatching {
            // API 34 has the typed getter; older versions read a Parcelable and keep it only if it
            // is a Uri.
            if (Build.VERSION.SDK_INT >= 34) {
                intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
            } else {
                @Suppress("DEPRECATION") (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)
            }
        }.getOrNull()
        // Keeps the image only when the albums accept it and the MIME type starts with "image/". A
        // null type drops it.
        if (image != null && (!fr.torrevo.android.modules.Albums.partageAccepte(this, image) ||
                intent.type?.startsWith("image/") != true)
        ) image = null
        val app = application as MiaApp
        // Returns without touching the intent, so its action stays ACTION_SEND.
        if (texte.isEmpty() && image == null) return
        val lien = fr.torrevo.android.modules.AnalysePartage.lien(texte)
        app.partageRecu.value = PartageRecu(
            texte,
            lien,
            image,
        )
        // Switching to ACTION_MAIN stops both this handler and recevoirPhotos from handling the
        // share again.
        intent.action = Intent.ACTION_MAIN
        intent.removeExtra(Intent.EXTRA_STREAM)
        intent.removeExtra(Intent.EXTRA_TEXT)
        intent.removeExtra(Intent.EXTRA_SUBJECT)
        intent.clipData = null
    }

    /** Photos partagées, une ou plusieurs : au plus les 50 premières sont examinées, seules
     *  celles que les albums acceptent sont déposées, puis l'intent est vidé. */
    private fun recevoirPhotos(intent: Intent?) {
        val action = intent?.action ?: return
        val flux: List<Uri> = when (action) {
            Intent.ACTION_SEND_MULTIPLE -> {
                if (Build.VERSION.SDK_INT >= 34) {
                    intent.getParcelableArrayListExtra(
                        Intent.EXTRA_STREAM, Uri::class.java
                    )
                } else @Suppress("DEPRECATION") intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
            }
            Intent.ACTION_SEND -> listOfNotNull(
                if (Build.VERSION.SDK_INT >= 34) {
                    intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
                } else @Suppress("DEPRECATION") (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)
            )
            else -> return
        } ?: emptyList()
        // The cap is applied before filtering. With 60 shared URIs of which the first 50 are
        // rejected, none are kept, even if the last 10 are accepted.
        val photos = flux
            .take(50)
            .filter { fr.torrevo.android.modules.Albums.partageAccepte(this, it) }
        // An empty result leaves the previous photo list in place.
        if (photos.isNotEmpty()) {
            (application as MiaApp).photosPartagees.value = photos
        }
        // The intent is cleared even when no photo was kept.
        intent.action = Intent.ACTION_MAIN
        intent.removeExtra(Intent.EXTRA_STREAM)
        intent.clipData = null
    }

    /** Une demande d'écoute reçue par l'intent est transmise à l'appli ; son jeton est
     *  retiré de l'intent. */
    private fun recevoirEveil(intent: Intent?) {
        // The flag is only ever set here, never reset.
        if (fr.torrevo.android.moteur.HeyMia.INSTANCE.ecouteDemandee(intent)) {
            (application as MiaApp).ecouteDemandee.value = true
        }
        // The token is removed whether or not the request was accepted.
        intent?.removeExtra("hey_mia_jeton")
    }

    /** Le briefing demandé par l'intent n'est prononcé que si son jeton est valide et que le
     *  module est actif ; les extras sont retirés de l'intent. */
    private fun recevoirBriefing(intent: Intent?) {
        // Matches the enum name exactly. A missing or unknown value returns early and leaves the
        // extras in place.
        val moment = MomentBriefing.entries
            .find { it.name == intent?.getStringExtra("briefing") }
        if (moment == null) return
        val jeton = intent?.getStringExtra("briefing_jeton")
        // Removed before validation, so a bad token is also consumed and cannot be retried from
        // the same intent.
        intent?.let {
            it.removeExtra("briefing")
            it.removeExtra("briefing_jeton")
        }
        if (!BriefingPlanning.INSTANCE.jetonValide(ReglagesBriefing(this).jeton(), jeton)) return
        // A valid request is dropped silently when the BRIEFING module is inactive.
        if (fr.torrevo.android.modules.Modules(this).actifs().contains(fr.torrevo.android.modules.ModuleMia.BRIEFING)) {
            val app = application as MiaApp
            app.phraseEnAttente.value = BriefingPlanning.INSTANCE.phrase(moment)
        }
    }

    /** Masquage selon la préférence de verrouillage : l'aperçu des applis récentes est
     *  coupé à partir d'Android 13, et FLAG_SECURE est posé hors version de débogage. */
    fun appliquerMasquage(activé: Boolean) {
        // TIRAMISU is API 33; older versions keep recents previews.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setRecentsScreenshotEnabled(!activé)
        }
        // Debuggable builds never get FLAG_SECURE. When masking is off, the flag is cleared so an
        // earlier call with true does not persist.
        val jamais = activé && (applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) == 0
        if (jamais) {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
