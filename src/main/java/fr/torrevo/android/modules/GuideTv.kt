/*
 * The TV guide of the PROGRAMME_TV module: telecharger reads the XMLTV guide of the next seven days
 * through ProgrammeTvLogique.analyserGuide, executer keeps it in a JSON cache refreshed every 12
 * hours (or at once with forcer), repondre answers the guide questions DemandeTv names, and a
 * programme reminder is an ordinary reminder of the Rappels module, its id kept in the RappelTv list
 * so that annuler removes both. The guide's address appears nowhere in the code: it is left blank,
 * and the download then fails with the plain cause that ProgrammeTvLogique.causeEchec gives.
 */
package fr.torrevo.android.modules

import android.content.Context
import android.util.Xml
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.zip.GZIPInputStream

/** Le guide TV : téléchargement, cache, réponses et rappels d'émissions. */
object GuideTv {
    /** Adresse du guide XMLTV (absente du code). */
    private const val ADRESSE = ""
    /** Le guide couvre les 7 prochains jours. */
    private const val JOURS = 7
    /** Au-delà de 12 h, le guide est rechargé. */
    private const val FRAICHEUR = 12 * 3_600_000L

    private val verrou = Mutex()

    private fun fichierCache(ctx: Context) = File(ctx.applicationContext.filesDir, "guide_tv.json")

    private fun prefs(ctx: Context) =
        ctx.applicationContext.getSharedPreferences("guide_tv", Context.MODE_PRIVATE)

    fun lireCache(ctx: Context): CacheGuide =
        ProgrammeTvLogique.cacheDepuisJson(fichierCache(ctx).takeIf { it.isFile }?.readText())

    /** Télécharge et lit le guide, d'aujourd'hui minuit à 7 jours. */
    fun telecharger(ctx: Context): GuideXml {
        val maint = System.currentTimeMillis()
        val cnx = URL(ADRESSE).openConnection() as HttpURLConnection
        cnx.connectTimeout = 20_000
        cnx.readTimeout = 60_000
        try {
            val code = cnx.responseCode
            if (code != HttpURLConnection.HTTP_OK) throw IOException("HTTP $code")
            val brut = cnx.inputStream.buffered()
            // The guide may come compressed: a gzip stream starts with 0x1f 0x8b.
            brut.mark(2)
            val gzip = brut.read() == 0x1f && brut.read() == 0x8b
            brut.reset()
            (if (gzip) GZIPInputStream(brut) else brut).use { flux ->
                val parser = Xml.newPullParser()
                parser.setInput(flux, null)
                return ProgrammeTvLogique.analyserGuide(
                    parser, ProgrammeTvLogique.debutDeJour(maint), maint + JOURS * 86_400_000L
                )
            }
        } finally {
            cnx.disconnect()
        }
    }

    /**
     * Met le guide à jour s'il a plus de 12 h, ou toujours avec [forcer]. Renvoie la cause d'un
     * échec, dite simplement, ou null.
     */
    suspend fun executer(ctx: Context, forcer: Boolean): String? = withContext(Dispatchers.IO) {
        verrou.withLock {
            val maint = System.currentTimeMillis()
            val actuel = lireCache(ctx)
            if (!forcer && actuel.guide.programmes.isNotEmpty() && maint - actuel.maj < FRAICHEUR) {
                return@withLock null
            }
            runCatching { telecharger(ctx) }.fold(
                onSuccess = { g ->
                    fichierCache(ctx).writeText(ProgrammeTvLogique.versJson(maint, g.programmes, g.chaines))
                    null
                },
                onFailure = { ProgrammeTvLogique.causeEchec(it) },
            )
        }
    }

    /** Actualise le guide (menu, conversation) ; renvoie la cause d'un échec ou null. */
    suspend fun actualiser(ctx: Context, forcer: Boolean = false): String? = executer(ctx, forcer)

    fun rappels(ctx: Context): List<RappelTv> =
        ProgrammeTvLogique.decoderRappels(prefs(ctx).getString("rappels", null))

    private fun ecrireRappels(ctx: Context, liste: List<RappelTv>) {
        prefs(ctx).edit().putString("rappels", ProgrammeTvLogique.encoderRappels(liste)).apply()
    }

    /**
     * Pose un rappel [delai] minutes avant l'émission, par le module Rappels ; renvoie la phrase à
     * dire.
     */
    fun rappeler(
        ctx: Context,
        tv: ProgrammeTv,
        delai: Int = 5,
        maintenant: Long = System.currentTimeMillis(),
    ): String {
        val quand = ProgrammeTvLogique.heureRappel(tv, delai, maintenant)
            ?: return "« ${tv.titre} » a déjà commencé."
        // Reminders of programmes already started are dropped from the list as it is rewritten.
        val existants = rappels(ctx).filter { it.debut > maintenant }
        if (existants.any { ProgrammeTvLogique.memeProgramme(it, tv) }) {
            return "Je te préviens déjà pour « ${tv.titre} »."
        }
        val cal = Calendar.getInstance().apply { timeInMillis = quand }
        val r = Rappels(ctx).ajouter(
            ProgrammeTvLogique.texteRappel(tv), quand, emptySet(),
            cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
        )
        ecrireRappels(ctx, existants + RappelTv(r.id, tv.chaine, tv.titre, tv.debut))
        return "C'est noté : je te préviens (${ProgrammeTvLogique.libelleDelai(delai).lowercase()}) pour « ${tv.titre} »."
    }

    /** Retire le rappel d'une émission, et le rappel du module Rappels qui le porte. */
    fun annuler(ctx: Context, rappelId: Long) {
        runCatching { Rappels(ctx).supprimer(rappelId) }
        ecrireRappels(ctx, rappels(ctx).filter { it.rappelId != rappelId })
    }

    /** Répond à une question sur le guide ; le guide est chargé d'abord s'il le faut. */
    suspend fun repondre(ctx: Context, demande: DemandeTv): String {
        val echec = executer(ctx, false)
        val guide = withContext(Dispatchers.IO) { lireCache(ctx).guide.programmes }
        if (guide.isEmpty()) return echec ?: "Le guide TV est vide pour l'instant."
        val maint = System.currentTimeMillis()
        return when (demande) {
            is DemandeTv.CeSoir -> ProgrammeTvLogique.reponseCeSoir(guide, maint, demande.jour)
            is DemandeTv.Maintenant -> ProgrammeTvLogique.reponseMaintenant(guide, maint)
            is DemandeTv.Quand -> ProgrammeTvLogique.reponseQuand(
                ProgrammeTvLogique.chercher(guide, demande.terme, maint, demande.jours),
                demande.terme, maint,
            )
            is DemandeTv.Rappel -> {
                val trouves = ProgrammeTvLogique.chercher(guide, demande.terme, maint, demande.jours)
                if (trouves.isEmpty()) ProgrammeTvLogique.reponseQuand(trouves, demande.terme, maint)
                else rappeler(ctx, trouves[0], maintenant = maint)
            }
            else -> "Je ne sais pas répondre à cette question sur le guide TV."
        }
    }
}
