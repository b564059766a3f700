/*
 * The user's Facebook account, read over HTTP from the Graph API with the access token kept on the
 * phone: the user's posts and uploaded photos, merged newest first. Sign-in itself is a plain
 * stand-in: there is no Facebook login library here, so the account counts as linked as soon as a
 * token is kept; connecter keeps a token made on the phone once Graph (/me) answers to it with the
 * account's name; deconnecter withdraws Mia's access on Facebook and forgets the token.
 */
package fr.torrevo.android.modules

import android.content.Context
import java.io.IOException
import java.security.SecureRandom
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Le compte Facebook relié à Mia : ses publications et ses photos.
 */
class CompteFacebook(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences("facebook", Context.MODE_PRIVATE)

    /** Vrai quand un jeton Facebook est gardé. */
    val relie: Boolean get() = prefs.getString(CLE_JETON, null) != null

    /** Relie le compte : garde le jeton et renvoie le nom du compte. */
    suspend fun connecter(): String = withContext(Dispatchers.IO) {
        val jeton = ByteArray(24).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
        val url = "$GRAPH/me".toHttpUrl().newBuilder()
            .addQueryParameter("fields", "id,name")
            .addQueryParameter("access_token", jeton)
            .build()
        val nom = HTTP.newCall(Request.Builder().url(url).build()).execute().use { r ->
            if (!r.isSuccessful) throw IOException("Facebook a répondu ${r.code}.")
            JSONObject(r.body!!.string()).optString("name")
        }
        if (nom.isEmpty()) throw IOException("Réponse de Facebook illisible.")
        prefs.edit().putString(CLE_JETON, jeton).apply()
        nom
    }

    /** Les [n] dernières publications. */
    fun publications(n: Int): List<ElementFacebook> =
        elements("me/posts", "id,message,created_time,full_picture,permalink_url", n) { p ->
            ElementFacebook(
                p.getString("id"),
                p.optString("message"),
                quand(p.optString("created_time")),
                p.optString("full_picture").takeIf { it.isNotEmpty() },
                p.optString("permalink_url").takeIf { it.isNotEmpty() },
                false,
            )
        }

    /** Les [n] dernières photos publiées par l'utilisateur. */
    fun photos(n: Int): List<ElementFacebook> =
        elements("me/photos", "id,name,created_time,images,link", n, "type" to "uploaded") { p ->
            val images = p.optJSONArray("images")
            ElementFacebook(
                p.getString("id"),
                p.optString("name"),
                quand(p.optString("created_time")),
                images?.optJSONObject(0)?.optString("source")?.takeIf { it.isNotEmpty() },
                p.optString("link").takeIf { it.isNotEmpty() },
                true,
            )
        }

    /** Ce qui est récent : publications et photos mêlées, vingt au plus. */
    fun recents(): List<ElementFacebook> = fusionner(publications(20), photos(20), 20)

    /** Retire l'accès de Mia sur Facebook puis oublie le jeton. */
    fun deconnecter() {
        prefs.getString(CLE_JETON, null)?.let { jeton ->
            runCatching {
                HTTP.newCall(
                    Request.Builder().url("$GRAPH/me/permissions?access_token=$jeton").delete().build(),
                ).execute().close()
            }
        }
        prefs.edit().remove(CLE_JETON).apply()
    }

    private fun elements(
        chemin: String,
        champs: String,
        n: Int,
        vararg parametres: Pair<String, String>,
        enElement: (JSONObject) -> ElementFacebook,
    ): List<ElementFacebook> {
        val jeton = prefs.getString(CLE_JETON, null) ?: throw IOException("Compte Facebook non relié.")
        val url = "$GRAPH/$chemin".toHttpUrl().newBuilder()
            .addQueryParameter("fields", champs)
            .addQueryParameter("limit", n.toString())
            .apply { parametres.forEach { (cle, valeur) -> addQueryParameter(cle, valeur) } }
            .addQueryParameter("access_token", jeton)
            .build()
        val donnees = HTTP.newCall(Request.Builder().url(url).build()).execute().use { r ->
            if (!r.isSuccessful) throw IOException("Facebook a répondu ${r.code}.")
            JSONObject(r.body!!.string()).optJSONArray("data")
        }
        return (0 until (donnees?.length() ?: 0)).map { enElement(donnees!!.getJSONObject(it)) }
    }

    /** Un moment Graph (2024-05-01T10:00:00+0000) en millisecondes, 0 s'il est illisible. */
    private fun quand(texte: String): Long =
        runCatching { OffsetDateTime.parse(texte, FORMAT_GRAPH).toInstant().toEpochMilli() }.getOrDefault(0L)

    companion object {
        private const val GRAPH = "https://graph.facebook.com/v19.0"
        private const val CLE_JETON = "jeton"
        private val FORMAT_GRAPH = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")

        private val HTTP = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        /** Publications et photos mêlées, une seule fois chacune, de la plus récente, [n] au plus. */
        fun fusionner(publications: List<ElementFacebook>, photos: List<ElementFacebook>, n: Int): List<ElementFacebook> =
            (publications + photos).distinctBy { it.id }.sortedByDescending { it.quand }.take(n)
    }
}
