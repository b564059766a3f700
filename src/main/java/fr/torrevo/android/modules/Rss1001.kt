/*
 * Pure helpers around 1001rss: reading the JSON of its sign-in and /me answers, turning a refused
 * sign-in into a French message, relative times for articles, and the favourites kept on the
 * phone (encoded as JSON, toggled by key). Nothing here touches the network.
 */
package fr.torrevo.android.modules

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Les outils 1001rss sans réseau : réponses de connexion, messages, temps relatifs, favoris.
 */
object Rss1001 {

    /** Durée d'un jeton quand 1001rss n'en donne pas (15 min). */
    private const val DUREE_JETON_MS = 15 * 60_000L

    /**
     * La session d'une réponse de connexion ou de renouvellement : jeton, jeton de
     * renouvellement, e-mail et fin de validité. Null si la réponse est illisible.
     */
    fun analyserConnexion(corps: String): JetonsRss? = try {
        val json = JSONObject(corps)
        val jwt = json.optString("token").ifEmpty { json.optString("jwt") }
        if (jwt.isEmpty()) {
            null
        } else {
            val email = json.optJSONObject("user")?.optString("email").orEmpty()
                .ifEmpty { json.optString("email") }
            val duree = json.optLong("expiresIn", 0L).takeIf { it > 0 }?.times(1000) ?: DUREE_JETON_MS
            JetonsRss(
                jwt,
                json.optString("refreshToken").takeIf { it.isNotEmpty() },
                email,
                System.currentTimeMillis() + duree,
            )
        }
    } catch (_: Exception) {
        null
    }

    /** Le profil de /me (e-mail et nom d'affichage), null si illisible. */
    fun analyserMoi(corps: String): ProfilRss? = try {
        val json = JSONObject(corps).let { it.optJSONObject("user") ?: it }
        val pseudo = json.optString("pseudo").ifEmpty { json.optString("name") }
        ProfilRss(json.optString("email"), pseudo)
    } catch (_: Exception) {
        null
    }

    /** Le message d'une connexion refusée, selon le code HTTP, le corps et Retry-After. */
    fun messageConnexion(code: Int, corps: String, retryAfter: String?): String {
        val duServeur = runCatching { JSONObject(corps).optString("message") }.getOrNull()
            ?.takeIf { it.isNotBlank() }
        return when {
            code == 400 || code == 401 -> "E-mail ou mot de passe incorrect."
            code == 429 -> {
                val minutes = retryAfter?.trim()?.toLongOrNull()?.let { (it + 59) / 60 }
                if (minutes != null && minutes > 0) "Trop d'essais : réessaie dans $minutes min."
                else "Trop d'essais : réessaie un peu plus tard."
            }
            code >= 500 -> "1001rss ne répond pas (erreur $code)."
            duServeur != null -> duServeur
            else -> "Connexion à 1001rss impossible (erreur $code)."
        }
    }

    /** « à l'instant », « il y a 5 min », « il y a 3 h », « hier », « il y a 4 j », sinon la date. */
    fun tempsRelatif(quand: Long, maintenant: Long = System.currentTimeMillis()): String {
        if (quand <= 0) return ""
        val ecart = (maintenant - quand).coerceAtLeast(0)
        val minutes = ecart / 60_000
        val heures = minutes / 60
        val jours = heures / 24
        return when {
            minutes < 1 -> "à l'instant"
            minutes < 60 -> "il y a $minutes min"
            heures < 24 -> "il y a $heures h"
            jours < 2 -> "hier"
            jours < 7 -> "il y a $jours j"
            else -> SimpleDateFormat("d MMM", Locale.FRANCE).format(Date(quand))
        }
    }

    /** Les favoris en JSON, dans leur ordre. */
    fun encoderFavoris(favoris: List<ArticleRss>): String {
        val tableau = JSONArray()
        favoris.forEach { a ->
            tableau.put(
                JSONObject()
                    .put("id", a.id).put("titre", a.titre).put("resume", a.resume)
                    .put("source", a.source).put("logo", a.logo).put("date", a.date)
                    .put("url", a.url).put("image", a.image)
                    .put("categories", JSONArray(a.categories))
                    .put("genre", a.genre).put("contenu", a.contenu),
            )
        }
        return tableau.toString()
    }

    /** Les favoris relus ; une liste vide si rien n'est gardé ou si le texte est illisible. */
    fun decoderFavoris(texte: String?): List<ArticleRss> {
        if (texte == null) return emptyList()
        return try {
            val tableau = JSONArray(texte)
            (0 until tableau.length()).map { i ->
                val o = tableau.getJSONObject(i)
                val categories = o.optJSONArray("categories")
                ArticleRss(
                    o.getString("id"),
                    o.optString("titre"),
                    o.optString("resume"),
                    o.optString("source"),
                    o.optString("logo").takeIf { it.isNotEmpty() && !o.isNull("logo") },
                    o.optLong("date"),
                    o.optString("url"),
                    o.optString("image").takeIf { it.isNotEmpty() && !o.isNull("image") },
                    (0 until (categories?.length() ?: 0)).map { categories!!.getString(it) },
                    o.optString("genre", "article"),
                    o.optString("contenu"),
                )
            }
        } catch (_: Exception) {
            emptyList()
        }
    }

    /** Ajoute l'article en tête des favoris, ou le retire s'il y est déjà (par clé). */
    fun basculerFavori(favoris: List<ArticleRss>, article: ArticleRss): List<ArticleRss> =
        if (favoris.any { it.cle == article.cle }) favoris.filterNot { it.cle == article.cle }
        else listOf(article) + favoris

    /** Seuls les articles de 1001rss (identifiant numérique) se synchronisent avec le compte. */
    fun synchronisable(article: ArticleRss): Boolean =
        article.genre == "article" && article.id.toLongOrNull() != null
}
