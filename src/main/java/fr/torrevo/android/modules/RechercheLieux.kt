/*
 * Finds places of a requested kind around a commune or around the user: it locates the commune
 * with Nominatim and then asks Overpass for places within a radius. chercher is the only entry
 * point. It picks a centre, which is a named commune, the device position or the commune on the
 * fiche. It then searches with rayon 5000, then 10000, and wraps every outcome, errors included,
 * in a ResultatLieux. Every network request goes through appeler, which runs calls one at a time
 * under one mutex and keeps at least 1.1 s between them using the shared timestamp derniere.
 * Answers are cached for 24 h in the lieux_cache preferences, keyed by normalised text and
 * coordinates rounded to two decimals.
 */
package fr.torrevo.android.modules

import android.content.Context
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Recherche les lieux proches via OpenStreetMap : Nominatim pour situer la
 * commune demandée, Overpass pour y trouver les lieux. Services publics et
 * **sans clé**.
 *
 * Trois garde-fous côté service public : identifiant User-Agent Mia explicite,
 * espacement d'au moins 1,1 s entre requêtes (cadencé par le verrou [verrou]),
 * et cache persistant 24 h par zone/type.
 */
object RechercheLieux {

    /**
     * Default client, used for Nominatim calls; Overpass calls pass clientMiroir to appeler
     * instead.
     */
    private val http = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /** Délais plus courts pour basculer vite d'un miroir à l'autre. */
    private val clientMiroir = http.newBuilder()
        .callTimeout(6, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    /** Miroirs Overpass essayés dans l'ordre. */
    private val miroirsOverpass = listOf(
        "https://overpass-api.de/api/interpreter",
        "https://overpass.private.coffee/api/interpreter",
        "https://overpass.openstreetmap.fr/api/interpreter",
        "https://overpass.kumi.systems/api/interpreter",
    )

    /**
     * Sent as the User-Agent header on every request made by appeler.
     */
    private val agent: String
        get() = "Mia-Android/0.49.4"

    /** Verrou de cadence : une requête réseau publique à la fois, ≥ 1,1 s d'écart. */
    private val verrou = Mutex()

    /**
     * End time in ms of the last request, whether it succeeded or not; the initial 0 lets the
     * first call go without waiting. It is written only inside the lock in appeler.
     */
    @Volatile
    private var derniere = 0L

    /**
     * Runs on the IO dispatcher and never throws. Any failure, such as the error raised when every
     * Overpass mirror fails, becomes an Echec carrying its message, or a generic text when the
     * message is null.
     */
    suspend fun chercher(context: Context, demande: DemandeLieux): ResultatLieux =
        withContext(Dispatchers.IO) {
            try {
                chercherInterne(context, demande)
            } catch (e: Throwable) {
                ResultatLieux.Echec(e.message ?: "réseau indisponible")
            }
        }

    /**
     * Only the device-position case fills centre, and only a fallback geocode fills reference.
     */
    private suspend fun chercherInterne(context: Context, demande: DemandeLieux): ResultatLieux {
        val commune: Commune
        val libelle: String
        val reference: String?
        val centre: PointCarte?
        if (demande.ou != null) {
            // Commune nommée : géocodage, avec repli sur les communes proches.
            val geocode = geocoder(context, demande.ou)
                ?: return ResultatLieux.CommuneInconnue(demande.ou)
            commune = geocode.first
            libelle = commune.nom.ifBlank { demande.ou }
            // reference is set only when geocoder fell back to the nearest commune of that name,
            // so the result names the place that was actually used.
            reference = if (geocode.second) libelle else null
            centre = null
        } else {
            val pos = if (MeteoTel.autorise(context)) MeteoTel.position(context) else null
            if (pos != null) {
                // « autour de moi » : centre sur la position, arrondie comme le reste.
                commune = Commune("", arrondi(pos.latitude), arrondi(pos.longitude))
                centre = PointCarte(commune.lat, commune.lon)
            } else {
                // Position indisponible : repli sur la commune de la fiche.
                commune = referenceFiche(context)
                    ?: return ResultatLieux.SansPosition.INSTANCE
                centre = null
            }
            libelle = "toi"
            reference = null
        }
        // Empty results are never cached, so the wider 10000 pass and any later identical request
        // both reach the network again.
        var lieux = lieuxAutour(context, demande, commune, rayon = 5000)
        if (lieux.isEmpty()) {
            // Rien dans le premier rayon : on élargit.
            lieux = lieuxAutour(context, demande, commune, rayon = 10000)
        }
        return ResultatLieux.Trouve(
            fr.torrevo.android.modules.Lieux.retenir(lieux, demande),
            libelle,
            reference,
            centre,
        )
    }

    /** Arrondit à deux décimales : des demandes rapprochées retombent sur le cache. */
    private fun arrondi(v: Double) = String.format(java.util.Locale.US, "%.2f", v).toDouble()

    /**
     * Résout la zone demandée : d'abord par Nominatim sur les variantes du nom,
     * sinon par la commune la plus proche de ce nom autour de la position ou de
     * la commune de la fiche. Le booléen indique ce repli.
     */
    private suspend fun geocoder(context: Context, lieu: String): Pair<Commune, Boolean>? {
        // Variants of the name are tried in order; the first one Nominatim resolves wins and is
        // flagged false, meaning no fallback.
        for (variante in fr.torrevo.android.modules.Lieux.variantes(lieu)) {
            nominatim(context, variante)?.let { return it to false }
        }
        val ici = if (MeteoTel.autorise(context)) MeteoTel.position(context)
        else null
        // The fallback centre is the rounded position when allowed, else the fiche commune. With
        // neither, null comes back and chercherInterne answers CommuneInconnue.
        val commune = ici?.let { Commune("", arrondi(it.latitude), arrondi(it.longitude)) }
            ?: referenceFiche(context)
            ?: return null
        val communes = fr.torrevo.android.modules.Lieux.analyserCommunes(
            overpass(fr.torrevo.android.modules.Lieux.requeteCommunes(commune.lat, commune.lon)),
        )
        val trouvee = fr.torrevo.android.modules.Lieux.communeProche(lieu, communes) ?: return null
        return trouvee to true
    }

    private suspend fun lieuxAutour(
        context: Context,
        demande: DemandeLieux,
        commune: Commune,
        rayon: Int,
    ): List<LieuOsm> {
        // Example: centre 48.8566, 2.3522 with rayon 5000 gives q:<quoi without
        // accents>|48.86|2.35|5000, so nearby requests share one entry; Locale.US keeps a dot as
        // the separator.
        val cle = "q:${fr.torrevo.android.modules.Lieux.sansAccents(demande.quoi)}|" +
            "${"%.2f".format(java.util.Locale.US, commune.lat)}|" +
            "${"%.2f".format(java.util.Locale.US, commune.lon)}|$rayon"
        lireCache(context, cle)?.let { return fr.torrevo.android.modules.Lieux.depuisJson(it) }
        val brut = overpass(fr.torrevo.android.modules.Lieux.requeteOverpass(demande, commune.lat, commune.lon, rayon))
        val lieux = fr.torrevo.android.modules.Lieux.analyserOverpass(brut, commune.lat, commune.lon, demande.nom)
        // Only non-empty lists are stored, trimmed to 30 places, so a cache hit can return fewer
        // places than the fresh search did.
        if (lieux.isNotEmpty()) ecrireCache(context, cle, fr.torrevo.android.modules.Lieux.versJson(lieux.take(30)))
        return lieux
    }

    /** Localise une commune (Nominatim), avec cache 24 h. */
    private suspend fun nominatim(context: Context, lieu: String): Commune? {
        val cle = "geo:${fr.torrevo.android.modules.Lieux.sansAccents(lieu)}"
        // The cached form is lat|lon|name, and limit 3 keeps a name containing '|' whole. Any
        // other shape returns null without going to the network.
        lireCache(context, cle)?.let { brut ->
            val parts = brut.split('|', limit = 3)
            return if (parts.size == 3) Commune(parts[2], parts[0].toDouble(), parts[1].toDouble()) else null
        }
        val brut = appeler(Request.Builder().url(fr.torrevo.android.modules.Lieux.urlNominatim(lieu)).get())
        val commune = fr.torrevo.android.modules.Lieux.analyserNominatim(brut)
        // Unresolved names are not cached, so they are sent to Nominatim again on every call.
        if (commune != null) ecrireCache(context, cle, "${commune.lat}|${commune.lon}|${commune.nom}")
        return commune
    }

    /** Interroge Overpass sur ses miroirs, dans l'ordre, jusqu'à une réponse valide. */
    private suspend fun overpass(requete: String): String {
        var derniereErreur: Exception? = null
        // Each mirror goes through appeler, so switching mirrors also waits for the 1.1 s spacing.
        // An HTTP error, a timeout or an invalid body moves on to the next mirror.
        for (api in miroirsOverpass) {
            try {
                val brut = appeler(
                    Request.Builder()
                        .url(api)
                        .post(FormBody.Builder().add("data", requete).build()),
                    client = clientMiroir,
                )
                if (fr.torrevo.android.modules.Lieux.reponseOverpassValide(brut)) return brut
                derniereErreur = IOException("réponse inattendue de ${api.substringAfter("//").substringBefore('/')}")
            } catch (e: Exception) {
                // Cancellation is rethrown so that a cancelled coroutine stops instead of trying
                // the next mirror.
                if (e is CancellationException) throw e
                derniereErreur = e
            }
        }
        // Tous les miroirs ont échoué : l'erreur porte la dernière cause.
        val cause = derniereErreur?.message?.let { " ($it)" }.orEmpty()
        // error throws IllegalStateException, which chercher turns into an Echec with this
        // message.
        error("serveurs Overpass saturés ou injoignables$cause")
    }

    /** Requêtes séquentielles espacées d'au moins 1,1 s, avec l'identifiant User-Agent. */
    private suspend fun appeler(
        requete: Request.Builder,
        client: OkHttpClient = http,
    ): String = verrou.withLock {
        // Example: the last request ended at 10 000 ms and now is 10 400 ms, so the call waits 700
        // ms. The lock is held across the wait and the call, so concurrent callers queue.
        val attente = derniere + 1100L - System.currentTimeMillis()
        if (attente > 0) delay(attente)
        try {
            requete.header("User-Agent", agent)
            // The body is read inside use, so the response is closed on every path, including the
            // HTTP error throw.
            client.newCall(requete.build()).execute().use { reponse ->
                if (!reponse.isSuccessful) throw IOException("HTTP ${reponse.code}")
                reponse.body?.string() ?: throw IOException("réponse vide")
            }
        } finally {
            // Set in finally so that a failed or timed-out request still delays the next one.
            derniere = System.currentTimeMillis()
        }
    }

    /**
     * Entries are stored as a timestamp, a newline, then the value. A missing or non-numeric
     * timestamp counts as a miss, as does an age of 24 h (86 400 000 ms) or more.
     */
    private fun lireCache(context: Context, cle: String): String? {
        val brut = prefs(context).getString(cle, null) ?: return null
        val date = brut.substringBefore('\n', brut).toLongOrNull() ?: return null
        return if (System.currentTimeMillis() - date < 24 * 3600 * 1000L) {
            brut.substringAfter('\n', brut)
        } else {
            null
        }
    }

    /** Purge au passage les entrées de plus de 24 h. */
    private fun ecrireCache(context: Context, cle: String, valeur: String) {
        val p = prefs(context)
        val maintenant = System.currentTimeMillis()
        val ed = p.edit()
        for ((k, v) in p.all) {
            // Entries that are not strings, or whose timestamp does not parse, count as date 0 and
            // are removed.
            val date = (v as? String)?.let { it.substringBefore('\n', it) }?.toLongOrNull() ?: 0L
            if (date < maintenant - 24 * 3600 * 1000L) ed.remove(k)
        }
        // The new entry is put after the purge loop, stamped with the current time; apply writes
        // it asynchronously.
        ed.putString(cle, "$maintenant\n$valeur").apply()
    }

    /**
     * Private preferences file on the application context, shared by lireCache and ecrireCache.
     */
    private fun prefs(context: Context) = context.applicationContext.getSharedPreferences("lieux_cache", Context.MODE_PRIVATE)

    /** Commune indiquée sur la fiche, localisée par Nominatim. */
    private suspend fun referenceFiche(context: Context): Commune? {
        // A blank town on the fiche gives null; otherwise the town is located through the same
        // cached Nominatim path.
        val ville = FicheStore(context).lire().ville.trim()
        if (ville.isEmpty()) {
            return null
        }
        return nominatim(context, ville)
    }
}
