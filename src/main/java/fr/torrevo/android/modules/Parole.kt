/*
 * Parole holds one shared state flow for speaking-time measurement and feeds it from two routes.
 * The first is a live microphone measurement: demarrer hands it to ParoleService, and the service
 * drives it back through lancerMicro, arreterMicro and serviceDetruit. The second is an offline
 * analysis of an audio file, run synchronously by analyserFichier through a MoteurParole. Both
 * routes publish running turns through publier and end in terminer, which merges speaker names by
 * the engine's final mapping and saves the session to parole.json. The threshold lives in the
 * "parole" preferences, clamped to 0.2..0.7.
 */
package fr.torrevo.android.modules

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import fr.torrevo.android.moteur.HeyMia
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Temps de parole : « Mia, mesure le temps de parole ». Publie un état que l'UI observe ; la
 * session micro vit dans le [ParoleService].
 */
object Parole {
    /**
     * The one state the UI observes: actif marks a measurement started by demarrer, analyse is set
     * by analyserFichier while an analysis runs, and recap marks a finished summary on screen;
     * these flags decide which calls are accepted.
     */
    val etat = MutableStateFlow(EtatParole())

    /**
     * Microphone session used by the service path; while it is non-null, lancerMicro opens no
     * other one, and serviceDetruit clears it.
     */
    @Volatile
    private var session: SessionMicro? = null

    /**
     * Engine currently processing audio, set by analyserFichier or etatMoteur and cleared when
     * done; regler uses it to change the threshold live.
     */
    @Volatile
    private var moteur: MoteurParole? = null

    // Secondes ignorées au début de la mesure
    @Volatile
    internal var ignorerDebutS = 0.0
        /**
         * Set to 2.5 by demarrer when effacerLesNoms is true, otherwise 0.0; only this object
         * writes it.
         */
        private set

    /**
     * Reads the stored threshold, 0.4 by default, and clamps it, so a stored 0.9 yields 0.7 and a
     * stored 0.1 yields 0.2.
     */
    fun seuil(contexte: Context): Double =
        contexte.applicationContext.getSharedPreferences("parole", Context.MODE_PRIVATE)
            .getFloat("seuil", 0.4f)
            .toDouble()
            .coerceIn(0.2, 0.7)

    /**
     * Leaves the state untouched while occupe, so a running analysis keeps the threshold it
     * started with.
     */
    fun charger(contexte: Context) = etat.update { if (it.occupe) it else it.copy(seuil = seuil(contexte)) }

    // Réglage du curseur : appliqué en direct à la session en cours comme aux suivantes.
    fun regler(contexte: Context, valeur: Double) {
        // Same clamp as seuil, so a slider value of 0.75 is both stored and applied as 0.7.
        val seuil = valeur.coerceIn(0.2, 0.7)
        contexte.applicationContext.getSharedPreferences("parole", Context.MODE_PRIVATE)
            .edit().putFloat("seuil", seuil.toFloat()).apply()
        // Reaches only an engine registered in moteur; with none, the value takes effect at the
        // next start through the preferences.
        moteur?.suivi?.regroupeur?.seuil = seuil
        etat.update { it.copy(seuil = seuil) }
    }

    private fun titreSession(prefixe: String, ms: Long): String =
        "$prefixe du " + SimpleDateFormat("d MMMM 'à' HH 'h' mm", Locale.FRANCE).format(Date(ms))

    // On appelle le `ParoleService` et on le laisse prendre la mesure
    fun demarrer(contexte: Context, effacerLesNoms: Boolean = false): String {
        val applicationContext = contexte.applicationContext
        // Checks run in order so the caller gets a single spoken reason: permission first, then a
        // measurement already running, then a memo holding the microphone.
        val permission = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.RECORD_AUDIO)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            return "Je n'ai pas le droit d'utiliser le micro : autorise-le dans Réglages › Modules (Temps de parole)."
        }
        if (etat.value.occupe) {
            return "Je mesure déjà le temps de parole : dis « arrête le temps de parole » pour finir."
        }
        if (Memos.enCours.value != null) {
            return "Un enregistrement est en cours : termine-le avant de mesurer le temps de parole (un seul micro à la fois)."
        }
        // This start time serves as the title timestamp and later as the session identifier saved
        // by terminer and matched by ouvrir and supprimer.
        val debutMs = System.currentTimeMillis()
        ignorerDebutS = if (effacerLesNoms) 2.5 else 0.0
        val titre = titreSession("Mesure", debutMs)
        val seuil = seuil(applicationContext)
        // State is published as actif before the service starts, so lancerMicro reads this
        // threshold from etat.
        etat.value = EtatParole(actif = true, titre = titre, debutMs = debutMs, seuil = seuil)
        // Called with true here and undone with false if the service cannot start, so the two
        // calls stay paired.
        Memos.reprendreHeyMia(applicationContext, true)
        // startForegroundService can throw when Android forbids a foreground start; the failure
        // resets the state to idle with the stored threshold and an explanatory message.
        val resultat = runCatching {
            applicationContext.startForegroundService(
                Intent(applicationContext, ParoleService::class.java).setAction("fr.torrevo.android.parole.DEMARRER"),
            )
        }
        if (resultat.isFailure) {
            etat.value = EtatParole(
                seuil = this.seuil(applicationContext),
                message = "Android refuse de lancer le micro en ce moment : rouvre Mia et réessaie.",
            )
            Memos.reprendreHeyMia(applicationContext, false)
            return "Android refuse de lancer le micro en ce moment : rouvre Mia et réessaie."
        }
        return "Je mesure le temps de parole."
    }

    fun arreter(contexte: Context): String {
        // Only actif is checked, so a file analysis is not stopped here; annulerAnalyse serves
        // that.
        if (!etat.value.actif) {
            return "Je ne mesure pas le temps de parole en ce moment."
        }
        val applicationContext = contexte.applicationContext
        // The stop request goes through the service; if starting it throws, the microphone session
        // is stopped directly and the reply is still the stop message.
        try {
            applicationContext.startForegroundService(
                Intent(applicationContext, ParoleService::class.java).setAction("fr.torrevo.android.parole.ARRETER"),
            )
        } catch (_: Throwable) {
            arreterMicro()
        }
        return "J'arrête la mesure."
    }

    fun fermerRecap() {
        // Does nothing during an analysis; otherwise resets to idle, keeping only the threshold.
        if (!etat.value.occupe) {
            etat.value = EtatParole(seuil = etat.value.seuil)
        }
    }

    // Appelé par le service : ouvre la session micro si aucune n'est en cours
    internal fun lancerMicro(service: Service) {
        // A repeated start intent must not open a second microphone.
        if (session != null) return
        val contexte = service.applicationContext
        val seuil = etat.value.seuil
        // The callback passed to SessionMicro stops the service, so the session can end the
        // service on its own.
        val s = SessionMicro(contexte, seuil) { service.stopSelf() }
        // Assigned before demarrer so the session is visible while it starts; on failure it is
        // cleared, an error is published and the service stopped.
        session = s
        if (!s.demarrer()) {
            session = null
            etat.value = EtatParole(seuil = seuil, message = "Je n'ai pas pu ouvrir le micro.")
            service.stopSelf()
        }
    }

    internal fun arreterMicro() {
        session?.arreter()
    }

    // Rouvre le récapitulatif d'une mesure enregistrée
    fun ouvrir(session: ParoleLogique.Session) {
        // A saved session's id is its start time, reused as debutMs so supprimer can tell whether
        // the deleted session is the one on screen.
        if (etat.value.occupe) return
        etat.value = EtatParole(
            recap = true,
            titre = session.titre,
            debutMs = session.id,
            dureeS = session.dureeS,
            tours = session.tours,
            noms = session.noms,
            seuil = etat.value.seuil,
        )
    }

    fun supprimer(contexte: Context, identifiant: Long) {
        // Storage errors are swallowed; the summary closes only when it shows the deleted id.
        try {
            store(contexte.applicationContext).supprimer(identifiant)
        } catch (_: Throwable) {}
        if (etat.value.recap && etat.value.debutMs == identifiant) {
            fermerRecap()
        }
    }

    /**
     * Builds a new store on each call, always pointing at parole.json in internal files.
     */
    fun store(contexte: Context): ParoleStore = ParoleStore(File(contexte.applicationContext.filesDir, "parole.json"))
    
    internal fun serviceDetruit(contexte: Context) {
        // The session is abandoned with errors ignored, and a still-active measurement is marked
        // as interrupted rather than saved.
        session?.let { s ->
            try {
                s.abandonner()
            } catch (_: Throwable) {
            }
        }
        session = null
        if (etat.value.actif) {
            etat.value = etat.value.copy(
                actif = false,
                parle = false,
                message = "La mesure a été interrompue par Android.",
            )
        }
        // Reprend l'écoute de HeyMia si aucun mémo n'occupe le micro
        if (HeyMia.INSTANCE.enPauseMemo && Memos.enCours.value == null) {
            Memos.reprendreHeyMia(contexte, false)
        }
    }

    fun analyserFichier(
        contexte: Context, uri: Uri, titre: String, seuilParDefaut: Double? = null,
    ): String? {
        val applicationContext = contexte.applicationContext
        // The busy check and the switch to occupe share the object's lock, so two concurrent
        // callers cannot both start an analysis.
        synchronized(this) {
            if (etat.value.occupe) {
                etat.value = etat.value.copy(message = "Une mesure est déjà en cours.")
                return null
            }
            // Resets the cancel flag for this run; annulerAnalyse sets it and lireFichier polls it
            // through the { !annule } callback.
            annule = false
            val debutMs = System.currentTimeMillis()
            val seuil = seuilParDefaut ?: seuil(applicationContext)
            etat.value = EtatParole(analyse = true, titre = titre, debutMs = debutMs, seuil = seuil)
        }
        // Every later reset takes its threshold from this snapshot.
        val depart = etat.value
        val parole = try {
            MoteurParole(applicationContext, depart.seuil)
        } catch (e: Throwable) {
            etat.value = EtatParole(seuil = depart.seuil, message = "Le moteur de voix n'a pas pu démarrer : ${e.javaClass.simpleName}.")
            Log.e("MIA-PAROLE", "moteur", e)
            return null
        }
        moteur = parole
        try {
            // After each segment the engine publishes partial turns, which publier applies only
            // while occupe is still true.
            parole.apresSegment = { publier(parole, false) }
            
            // A non-null result is shown as an error message; otherwise the run was either
            // cancelled or ended normally, and only the normal end saves and returns JSON.
            val posee = ParoleAudio.INSTANCE.lireFichier(
                applicationContext,
                uri,
                { !annule },
                { echantillons -> parole.accepter(echantillons as FloatArray) },
            )
            if (posee != null) {
                etat.value = EtatParole(seuil = depart.seuil, message = posee)
            } else if (annule) {
                etat.value = EtatParole(seuil = depart.seuil, message = "Analyse annulée.")
            } else {
                terminer(applicationContext, parole)
                // After terminer the state holds the merged names, so the JSON reflects the final
                // mapping.
                val resultat = etat.value
                return ParoleLogique.json(resultat.tours, resultat.noms, resultat.dureeS, true)
            }
        } catch (e: Throwable) {
            Log.e("MIA-PAROLE", "analyse", e)
            etat.value = EtatParole(seuil = depart.seuil, message = "L'analyse a échoué : ${e.javaClass.simpleName}.")
        } finally {
            // Runs on every path, including the successful return, so the engine is always
            // unregistered and closed.
            moteur = null
            parole.close()
        }
        return null
    }

    @Volatile
    private var annule = false
    fun annulerAnalyse() {
        annule = true
    }

    /**
     * Lets a caller register or clear its engine so regler can reach it.
     */
    internal fun etatMoteur(moteur: MoteurParole?) {
        this.moteur = moteur
    }

    internal fun publier(parole: MoteurParole, enregistre: Boolean) {
        // The turns are copied so the published state does not share the engine's live list.
        val tours = parole.suivi.tours.toList()
        val personne = parole.suivi.personneActuelle
        val dureeS = parole.duree
        etat.update {
            // When occupe is false the state stays unchanged, so late segment callbacks after
            // terminer or a reset have no effect.
            if (!it.occupe) return@update it
            it.copy(dureeS = dureeS, tours = tours, actuelle = personne, parle = enregistre)
        }
    }

    // Clôt la mesure : regroupe les noms selon la correspondance finale des personnes et enregistre la session
    internal fun terminer(contexte: Context, parole: MoteurParole) {
        // The engine is finished first so the mapping and the turns are final.
        parole.terminer()
        val correspondance = parole.suivi.correspondance
        val duree = parole.duree
        val tours = parole.suivi.tours.toList()
        etat.update {
            val noms = LinkedHashMap<Int, String>()
            for ((personne, nom) in it.noms) {
                // Names follow the mapping and the first one seen for a target wins: names {1:"A",
                // 3:"B"} with 3 mapped to 1 give {1:"A"}.
                val cible = correspondance[personne] ?: personne
                if (!noms.containsKey(cible)) {
                    noms[cible] = nom
                }
            }
            val message = if (tours.isEmpty()) "Je n'ai entendu aucune voix." else null
            it.copy(
                actif = false,
                analyse = false,
                recap = true,
                dureeS = duree,
                tours = tours,
                noms = noms,
                actuelle = null,
                parle = false,
                message = message,
            )
        }
        val fin = etat.value
        // Only a session with at least one turn is saved, keyed by debutMs; storage errors are
        // ignored.
        if (tours.isNotEmpty()) {
            try {
                store(contexte).enregistrer(
                    ParoleLogique.Session(fin.debutMs, fin.titre, duree, fin.noms, tours),
                )
            } catch (_: Throwable) {
            }
        }
    }

    fun renommer(
        contexte: Context,
        personneId: Int,
        nom: String,
    ) {
        // While a saved summary is shown and nothing runs, the session is saved again under the
        // same id so the stored names follow the rename.
        etat.update { it.copy(noms = ParoleLogique.renommer(it.noms, personneId, nom)) }
        val en = etat.value
        if (en.recap && !en.occupe) {
            try {
                store(contexte.applicationContext).enregistrer(
                    ParoleLogique.Session(en.debutMs, en.titre, en.dureeS, en.noms, en.tours),
                )
            } catch (_: Throwable) {
            }
        }
    }

    fun depuisIntent(contexte: Context, intent: Intent?) {
        // The extra is removed at once so the same intent, delivered again, does not repeat the
        // action.
        intent?.getStringExtra("parole_micro")?.let { action ->
            intent.removeExtra("parole_micro")
            val applicationContext = contexte.applicationContext
            // Réservé aux builds debug
            if (applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
                
                val s = if (action == "demarrer") demarrer(contexte) else arreter(contexte)
                Log.i("MIA-PAROLE", "micro $action : $s")
            }
        }
        val fichier = intent?.getStringExtra("parole_fichier") ?: return
        // A missing or non-positive parole_seuil leaves seuilParDefaut null, so the stored
        // threshold is used.
        val seuilParDefaut = intent.getFloatExtra("parole_seuil", -1f).takeIf { it > 0f }?.toDouble()
        intent.removeExtra("parole_fichier")
        intent.removeExtra("parole_seuil")
        val applicationContext = contexte.applicationContext
        // rien de plus sur une build publiée
        if (applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0) return
        // The resolved canonical path must lie strictly inside the app's external files folder and
        // be a regular file, so "../x" or an absolute path elsewhere is refused.
        val dossier = applicationContext.getExternalFilesDir(null)?.canonicalFile ?: return
        val file = if (fichier.startsWith("/")) File(fichier) else File(dossier, fichier)
        val canonique = file.canonicalFile
        if (!canonique.path.startsWith(dossier.path + File.separator) || !canonique.isFile) {
            Log.w("MIA-PAROLE", "fichier refusé ou absent : ${canonique.name}")
            return
        }
        // Analyse hors du fil principal ; le JSON part dans le journal par morceaux
        Thread {
            val debut = System.currentTimeMillis()
            val json = analyserFichier(applicationContext, Uri.fromFile(canonique), "Fichier " + canonique.name, seuilParDefaut)
            if (json == null) {
                Log.w("MIA-PAROLE", "échec : " + etat.value.message)
                return@Thread
            }
            try {
                File(dossier, "parole-resultat.json").writeText(json)
            } catch (_: Throwable) {
            }
            // The JSON is logged in 3000-character pieces numbered 1/n to n/n between DEBUT and
            // FIN lines, so it can be reassembled; a 7000-character result gives 3 pieces.
            val morceaux = json.chunked(3000)
            Log.i(
                "MIA-PAROLE",
                "DEBUT " + canonique.name + " " + morceaux.size + " morceaux, " +
                    (System.currentTimeMillis() - debut) / 1000.0 + " s d'analyse, seuil " + etat.value.seuil,
            )
            morceaux.forEachIndexed { index, morceau ->
                Log.i("MIA-PAROLE", "JSON ${index + 1}/${morceaux.size} $morceau")
            }
            Log.i("MIA-PAROLE", "FIN " + canonique.name)
        }
            .apply { setName("parole-fichier") }
            .start()
    }
}
