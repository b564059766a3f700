/*
 * Runs an on-device benchmark of four tasks in a fixed order: text chat, photo description, speech
 * transcription and speech synthesis, each through Moteur and ClientOpenAI. It fills a JSON report
 * as it goes. lancer walks the steps through etape, which updates the shared etapes list, sends
 * suivi a copy of the list before and after each step, and records each outcome in the report. A
 * failing step is caught and stored with masked details, so the later steps still run. At the end,
 * memory use and the text summary from rapport() are added, and the report is written to
 * banc.json.
 */
package fr.torrevo.android.banc

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.util.Log
import fr.torrevo.android.moteur.ClientOpenAI
import fr.torrevo.android.moteur.Gammes
import fr.torrevo.android.moteur.Message
import fr.torrevo.android.moteur.ModeleAbsent
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.dureeWav
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale
import org.json.JSONObject

/**
 * Step state lives in the instance, so rapport() shows whatever the last lancer run left in
 * etapes.
 */
class Banc(private val context: Context, private val moteur: Moteur) {

    private val client = ClientOpenAI()
    /**
     * The indices 0 to 3 passed to etape must match this order, and each name becomes a report key
     * such as etape.Photo.
     */
    private val etapes = mutableListOf(
        EtapeBanc("Conversation"), EtapeBanc("Photo"),
        EtapeBanc("Écoute"), EtapeBanc("Voix"),
    )

    /**
     * Used both for the report's appareil key and for the header line of rapport().
     */
    private fun appareil(): String =
        "${Build.MANUFACTURER} ${Build.MODEL} (Android ${Build.VERSION.RELEASE}, ${Runtime.getRuntime().availableProcessors()} cœurs)"

    /** Résumé sur une ligne. */
    private fun court(e: Throwable): String =
        if (e is ModeleAbsent) "modèle pas encore téléchargé"
        else (e.message ?: e.javaClass.simpleName).lineSequence().first().take(90)

    /**
     * Trace détaillée : message, chaîne des causes, puis les premiers appels
     * de notre propre code.
     */
    private fun detail(e: Throwable): String = buildString {
        // Class name and message come first, and a null message is appended as the text null.
        append(e.javaClass.name).append(": ").append(e.message)
        var cause = e.cause
        // The self-reference test ends the walk on a throwable whose cause is itself.
        while (cause != null && cause != cause.cause) {
            append("\ncause : ${cause.javaClass.name}: ${cause.message}")
            cause = cause.cause
        }
        // Only frames from classes under fr.torrevo are kept, at most six, so framework frames are
        // left out.
        e.stackTrace.filter { it.className.startsWith("fr.torrevo") }.take(6).forEach {
            append("\n  à ${it.className.substringAfterLast('.')}.${it.methodName} (${it.fileName}:${it.lineNumber})")
        }
    }

    /** Fin du journal du serveur du rôle, masquée et tronquée. */
    private fun journalServeur(role: Role): String {
        // The file name follows the role, so Role.TEXTE gives serveur-texte.log in the files
        // directory.
        val fichier = File(context.filesDir, "serveur-${role.name.lowercase()}.log")
        if (!fichier.isFile) return ""
        // A read error counts as an empty log. The last 12 non-blank lines are kept, and each is
        // masked and then cut to 200 characters.
        val fin = runCatching { fichier.readLines() }.getOrDefault(emptyList())
            .filter { it.isNotBlank() }.takeLast(12)
        if (fin.isEmpty()) return ""
        // The leading newline lets this be appended straight after detail's text in etape.
        return "\njournal du serveur ${role.libelle.lowercase()} :\n" +
            fin.joinToString("\n") { "  " + masquer(it).take(200) }
    }

    /** Masque les clés, alias et jetons Bearer, ainsi que les longues suites alphanumériques. */
    private fun masquer(s: String): String = s
        .replace(Regex("(api[-_]?key|alias|Bearer)([\\s=:\"]+)\\S+", RegexOption.IGNORE_CASE), "$1$2•••")
        .replace(Regex("[A-Za-z0-9_-]{24,}"), "•••")

    /**
     * Each recorded value is also logged at info level, so a run can be followed in logcat.
     */
    private fun note(o: JSONObject, cle: String, valeur: Any) { o.put(cle, valeur); Log.i(TAG, "$cle = $valeur") }

    /** Mémoire utilisée par chaque processus de l'application, en Mo. */
    private fun memoire(noter: (String, Int) -> Unit) {
        val am = context.getSystemService(ActivityManager::class.java)
        // A null process list counts as empty, and only processes whose name starts with the
        // package name are measured.
        val processus = (am.runningAppProcesses ?: emptyList()).filter { it.processName.startsWith(context.packageName) }
        for (p in processus) {
            val pss = am.getProcessMemoryInfo(intArrayOf(p.pid)).first().totalPss
            // totalPss is in kB, so integer division by 1024 gives MB. The key suffix is the part
            // after ':', or ui when the name has no colon, so a process named app:texte gives
            // memoire.texte_mo.
            noter("memoire.${p.processName.substringAfter(':', "ui")}_mo", pss / 1024)
        }
    }

    /**
     * rang chooses whose server log is attached on failure. bloc returns the one-line summary
     * shown for the step.
     */
    private suspend fun etape(
        rapport: JSONObject, suivi: (List<EtapeBanc>) -> Unit, i: Int,
        rang: Role, bloc: suspend () -> String,
    ) {
        // A copy is published so that observers never hold the list that is mutated next.
        etapes[i] = etapes[i].copy(statut = Statut.EN_COURS); suivi(etapes.toList())
        // Any throwable from the block becomes ECHEC, so one failure does not stop the following
        // steps.
        runCatching { bloc() }.fold(
            onSuccess = { etapes[i] = etapes[i].copy(statut = Statut.OK, resume = it, erreur = null) },
            onFailure = {
                if (it is CancellationException) throw it
                Log.e(TAG, "${etapes[i].nom} : échec", it)
                etapes[i] = etapes[i].copy(
                    statut = Statut.ECHEC,
                    resume = masquer(court(it)),
                    erreur = masquer(detail(it)) + journalServeur(rang),
                )
            },
        )
        // Writes a key such as etape.Conversation with the value "OK" followed by the summary.
        note(rapport, "etape.${etapes[i].nom}", "${etapes[i].statut} ${etapes[i].resume}")
        suivi(etapes.toList())
    }

    /**
     * The whole run, including every suivi call, happens on an IO dispatcher thread.
     */
    suspend fun lancer(suivi: (List<EtapeBanc>) -> Unit): JSONObject = withContext(Dispatchers.IO) {
        val rapport = JSONObject().apply { put("appareil", appareil()) }
        val gamme = moteur.gamme()
        note(rapport, "modeles.gamme", gamme.name)
        note(rapport, "modeles.fichiers", gamme.noms.joinToString(", "))
        // Total bytes over 1e9, with one decimal and Locale.ROOT, so 7 800 000 000 becomes "7.8".
        note(rapport, "modeles.memoire_go", "%.1f".format(Locale.ROOT, Gammes.INSTANCE.memoireTotale(context) / 1e9))
        suivi(etapes.toList())

        etape(rapport, suivi, 0, Role.TEXTE) {
            val base = moteur.acces(Role.TEXTE)
            // Read after acces so that the load time is present, and 0 is used when no entry
            // exists.
            note(rapport, "texte.chargement_ms", moteur.chargements[Role.TEXTE] ?: 0L)
            val reponse = client.chat(base, listOf(
                Message("system", "Tu es Mia, l'assistante personnelle de la personne qui te parle, sur son téléphone. Réponds en français, brièvement et simplement."),
                Message("user", "Présente-toi en deux phrases."),
            ), 120)
            // check throws IllegalStateException, so an empty reply fails the step.
            check(reponse.texte.isNotBlank()) { "le modèle texte a répondu vide" }
            note(rapport, "texte.reponse", reponse.texte)
            note(rapport, "texte.premier_jeton_ms", reponse.premierJetonMs)
            note(rapport, "texte.total_ms", reponse.totalMs)
            note(rapport, "texte.decodage_jetons_par_s", "%.1f".format(reponse.decodageParS))
            // Variante CPU chargée, lue dans le journal du serveur texte.
            val variante = runCatching {
                // Collects every distinct library suffix named in the log. A missing file or no
                // match gives null, and then cpu.variante is left out.
                File(context.filesDir, "serveur-texte.log").readLines()
                    .mapNotNull { Regex("""ggml-cpu-(android_[a-z0-9._]+)\.so""").find(it)?.groupValues?.get(1) }
                    .distinct().joinToString(" + ").takeIf { it.isNotEmpty() }
            }.getOrNull()
            if (variante != null) note(rapport, "cpu.variante", variante)
            "%.0f jetons/s · 1er mot en %.1f s".format(reponse.decodageParS, reponse.premierJetonMs / 1000.0)
        }

        etape(rapport, suivi, 1, Role.VISION) {
            try {
                // The finally block stops the vision model even when acces or chat throws, and the
                // exception still reaches etape.
                val base = moteur.acces(Role.VISION)
                note(rapport, "vision.chargement_ms", moteur.chargements[Role.VISION] ?: 0L)
                val photo = context.assets.open("banc/photo.jpg").use { it.readBytes() }
                val reponse = client.chat(base, listOf(
                    Message("user", "Décris cette photo en une phrase, en français.", photo),
                ), 80)
                check(reponse.texte.isNotBlank()) { "le modèle photo a répondu vide" }
                note(rapport, "vision.description", reponse.texte)
                note(rapport, "vision.total_ms", reponse.totalMs)
                // Mémoire relevée pendant que le modèle photo est chargé.
                memoire { cle, valeur -> note(rapport, cle, valeur) }
                "photo décrite en %.1f s".format(reponse.totalMs / 1000.0)
            } finally {
                // Le modèle photo est arrêté, réussite ou échec.
                moteur.arreter(Role.VISION)
            }
        }

        etape(rapport, suivi, 2, Role.VOIX) {
            val base = moteur.acces(Role.VOIX)
            note(rapport, "voix.chargement_ms", moteur.chargements[Role.VOIX] ?: 0L)
            // The asset is copied to a cache file because transcrire takes a File.
            val question = File(context.cacheDir, "question-fr.wav")
            question.writeBytes(context.assets.open("banc/question-fr.wav").use { it.readBytes() })
            // Only the transcription call is timed, since loading happened in acces.
            val t0 = SystemClock.elapsedRealtime()
            val texte = client.transcrire(base, question)
            val ms = SystemClock.elapsedRealtime() - t0
            check(texte.isNotBlank()) { "la transcription est vide" }
            note(rapport, "transcription.texte", texte)
            note(rapport, "transcription.ms", ms)
            val duree = dureeWav(question.readBytes())
            "%.1f s d'audio écrites en %.1f s".format(duree, ms / 1000.0)
        }

        // Reuses the VOIX role from step 2, and no load time is recorded here.
        etape(rapport, suivi, 3, Role.VOIX) {
            val base = moteur.acces(Role.VOIX)
            val t0 = SystemClock.elapsedRealtime()
            val phrase = "D'accord, je te rappellerai d'acheter du pain demain matin."
            val sonTts = client.parler(base, phrase)
            val synthese = SystemClock.elapsedRealtime() - t0
            val duree = dureeWav(sonTts)
            // Audio shorter than 0.3 s counts as an empty voice.
            check(duree > 0.3) { "la voix produite est vide (%.2f s)".format(duree) }
            // Le son produit est gardé dans les fichiers externes de l'application.
            File(context.getExternalFilesDir(null), "banc-voix.wav").writeBytes(sonTts)
            note(rapport, "voix.synthese_ms", synthese)
            note(rapport, "voix.duree_audio_s", "%.2f".format(duree))
            // Aller-retour : la voix produite est retranscrite.
            val retour = File(context.cacheDir, "retour.wav")
            retour.writeBytes(sonTts)
            // The round-trip text is recorded but not checked, so an empty result still passes.
            val entendu = client.transcrire(base, retour)
            note(rapport, "voix.retranscription", entendu)
            "%.1f s de voix en %.1f s".format(duree, synthese / 1000.0)
        }

        // Measured after the vision model has stopped. JSONObject.put replaces values, so matching
        // keys from step 1 are overwritten.
        memoire { cle, valeur -> note(rapport, cle, valeur) }
        // rapport() reads etapes, so the text reflects the steps just run.
        rapport.put("rapport", rapport())
        File(context.getExternalFilesDir(null), "banc.json").writeText(rapport.toString(2))
        rapport
    }

    /** Compte-rendu texte du banc. */
    fun rapport(): String = buildString {
        appendLine("Banc Mia 0.49.4 · ${appareil()}")
        etapes.forEach { e ->
            appendLine(if (e.statut == Statut.OK) "OK    ${e.nom} : ${e.resume}" else "ÉCHEC ${e.nom} : ${e.resume}")
        }
        // Full traces come after all the summary lines, and only for steps that stored an erreur.
        etapes.filter { it.erreur != null }.forEach { appendLine("\n— ${it.nom} —\n${it.erreur}") }
    }

    companion object {
        private const val TAG = "MIA-BANC"
    }
}
