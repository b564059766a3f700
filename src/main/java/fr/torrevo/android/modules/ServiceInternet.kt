/*
 * Runs web searches through a configured remote server and fetches the resulting pages under
 * network limits. The `chercher` method checks that the server is usable, then sends an
 * authenticated GET through a pinned client and turns each status into a `Recueil`. The `lirePage`
 * method uses one shared client that keeps only public addresses, requires HTTPS hosts accepted by
 * `Internet.hoteAutorise`, and never follows redirects. The `recueillir` method chains the two,
 * reading the first results in parallel. Failures become an `erreur` message or a null page rather
 * than a thrown exception.
 */
package fr.torrevo.android.modules

import android.content.Context
import fr.torrevo.android.moteur.ClientOpenAI
import fr.torrevo.android.moteur.CoffreCles
import fr.torrevo.android.moteur.ServeurDistant
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

object ServiceInternet {

    private val serveur: ServeurDistant get() = ServeurDistant.DEV

    /**
     * All three checks must pass, and because `&&` short-circuits, the key store is only queried
     * once the URL and certificate checks succeed.
     */
    fun disponible(context: Context): Boolean =
        serveur.base.startsWith("https://") && serveur.certificat.isNotBlank() &&
            CoffreCles(context).present(serveur)

    fun etat(context: Context): String = if (disponible(context)) "Recherche web : IA-DEV (SearXNG)"
    else "Recherche web : indisponible (serveur IA-DEV non configuré)"

    // Recherche via le serveur SearXNG configuré.
    suspend fun chercher(context: Context, requete: String): Recueil =
        withContext(Dispatchers.IO) {
            if (!disponible(context)) return@withContext Recueil(
                resultats = emptyList(), pages = emptyList(),
                erreur = "Je n'ai pas de serveur IA-DEV configuré pour chercher sur Internet : relie ton serveur dans Réglages, puis redemande-moi.")
            // Any exception, whether from an unreadable key, the network or a timeout, becomes a
            // `Recueil` whose `erreur` falls back to "réseau" when the message is null.
            runCatching {
                val cle = CoffreCles(context).lire(serveur)
                    ?: throw IllegalStateException("clé illisible")
                // A new client is built on each call from the pinned one, adding only a 15-second
                // call limit.
                val client = ClientOpenAI.epingle(serveur.certificat).newBuilder()
                    .callTimeout(15, TimeUnit.SECONDS).build()
                val req = Request.Builder()
                    .url(Internet.urlSearx(serveur.base, requete))
                    .header("Authorization", "Bearer $cle")
                    .get()
                    .build()
                // The 401 and 429 cases come before the generic failure, so a 500 status yields
                // "La recherche répond 500.". A missing body is parsed as an empty string.
                client.newCall(req).execute().use { r ->
                    when {
                        r.code == 401 -> Recueil(emptyList(), emptyList(),
                            "Le serveur refuse ma clé (401) : reconnecte ton serveur dans Réglages.")
                        r.code == 429 -> Recueil(emptyList(), emptyList(),
                            "Trop de recherches à la suite : réessaie dans une minute.")
                        !r.isSuccessful -> Recueil(emptyList(), emptyList(),
                            "La recherche répond ${r.code}.")
                        else -> Recueil(Internet.analyserSearx(r.body?.string().orEmpty()), emptyList())
                    }
                }
            }.getOrElse { e ->
                Recueil(emptyList(), emptyList(), "La recherche n'a pas abouti (${e.message ?: "réseau"}).")
            }
        }

    // Lecture distante HTTPS uniquement, vers des adresses publiques, ≤ 500 ko, texte/HTML.
    private val pages: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .callTimeout(15, TimeUnit.SECONDS)
        .followRedirects(false)
        // Seules les adresses IP publiques sont retenues.
        .dns(object : Dns { override fun lookup(host: String) = run {
            val adresses = Dns.SYSTEM.lookup(host).filter { Internet.ipPublique(it) }
            // The connection fails before any socket opens if every resolved address is rejected
            // by `ipPublique`.
            if (adresses.isEmpty()) throw UnknownHostException("adresse refusée")
            adresses
        } })
        .addInterceptor { chain ->
            val req = chain.request()
            // This check runs on every request. With redirects disabled, a 3xx response is
            // returned as-is and fails `isSuccessful` below.
            if (!Internet.hoteAutorise(req.url.host) || !req.url.isHttps) {
                throw IOException("adresse refusée")
            }
            chain.proceed(req)
        }
        .build()

    suspend fun lirePage(url: String) = withContext(Dispatchers.IO) {
        // An unreadable URL returns null without any network call.
        if (!Internet.urlLisible(url)) return@withContext null
        runCatching {
            val req = Request.Builder().url(url)
                .header("User-Agent", "Mozilla/5.0 (Android) Mia")
                .header("Accept", "text/html")
                .get()
                .build()
            pages.newCall(req).execute().use { r ->
                val body = r.body
                val type = r.header("Content-Type").orEmpty()
                // A missing Content-Type is accepted, while a type such as "application/pdf" gives
                // null.
                if (!r.isSuccessful || (type.isNotEmpty() && !type.contains("html", true) && !type.contains("text", true)))
                    return@use null
                val source = body!!.source()
                val plafond = 500 * 1024L
                // At most 512000 bytes are buffered and read, so a larger page is cut short rather
                // than rejected.
                source.request(plafond)
                val octets = source.buffer.readByteArray(minOf(source.buffer.size, plafond))
                val texte = String(octets, body.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8)
                Internet.extraire(url, texte)
            }
        }.getOrNull()
    }

    suspend fun recueillir(context: Context, requete: String, pagesMax: Int = 3): Recueil {
        val premier = chercher(context, requete)
        // An error or an empty result list is returned unchanged.
        if (premier.erreur != null || premier.resultats.isEmpty()) return premier
        val lues = coroutineScope {
            // Filtering comes before `take`, so `pagesMax` counts only readable URLs. For example,
            // 5 results with 4 readable and `pagesMax` 3 start 3 reads, and if one fails, 2 pages
            // remain.
            premier.resultats.filter { Internet.urlLisible(it.url) }.take(pagesMax)
                .map { async { lirePage(it.url) } }.awaitAll().filterNotNull()
        }
        return premier.copy(pages = lues)
    }
}
