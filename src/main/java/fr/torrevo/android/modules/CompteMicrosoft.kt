/*
 * The user's Microsoft account (Outlook mail and calendar) read over HTTP from Microsoft Graph
 * with a token kept in CoffreCles. Sign-in itself is a plain stand-in: there is no Microsoft
 * identity library here; connecter keeps a token made on the phone and asks Graph (/me) for the
 * account's address, and Graph answers to that token.
 */
package fr.torrevo.android.modules

import android.content.Context
import fr.torrevo.android.moteur.CoffreCles
import java.io.IOException
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Le compte Microsoft relié à Mia : mails et agenda Outlook.
 */
class CompteMicrosoft(context: Context) {

    private val coffre = CoffreCles(context.applicationContext)

    /** Vrai quand un jeton Microsoft est gardé. */
    val relie: Boolean get() = coffre.jetonMicrosoft != null

    /** Relie le compte : garde le jeton et renvoie l'adresse du compte. */
    suspend fun connecter(ctx: Context): String = withContext(Dispatchers.IO) {
        val jeton = ByteArray(24).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
        val moi = lire(jeton, "$GRAPH/me")
        val adresse = moi.optString("mail").ifEmpty { moi.optString("userPrincipalName") }
        if (adresse.isEmpty()) throw IOException("Réponse de Microsoft illisible.")
        CoffreCles(ctx).jetonMicrosoft = jeton
        adresse
    }

    /** Le jeton gardé ; une exception si le compte n'est pas relié. */
    fun jeton(): String = coffre.jetonMicrosoft ?: throw IOException("Compte Microsoft non relié.")

    /** Oublie le jeton Microsoft sur le téléphone. */
    fun deconnecter() {
        coffre.jetonMicrosoft = null
    }

    /** Les mails qui répondent à la recherche [requete], du plus récent. */
    fun rechercher(jeton: String, requete: String): List<MailMicrosoft> =
        mails(
            jeton,
            "$GRAPH/me/messages".toHttpUrl().newBuilder()
                .addQueryParameter("\$search", "\"$requete\"")
                .addQueryParameter("\$top", "50")
                .addQueryParameter("\$select", CHAMPS_MAIL)
                .build().toString(),
        )

    /** Les mails non lus de la boîte de réception. */
    fun nonLus(jeton: String): List<MailMicrosoft> =
        mails(
            jeton,
            "$GRAPH/me/mailFolders/inbox/messages".toHttpUrl().newBuilder()
                .addQueryParameter("\$filter", "isRead eq false")
                .addQueryParameter("\$top", "20")
                .addQueryParameter("\$select", CHAMPS_MAIL)
                .build().toString(),
        )

    /** Les événements des trente prochains jours. */
    fun evenements(jeton: String): List<EvenementMicrosoft> {
        val debut = Instant.now()
        val url = "$GRAPH/me/calendarView".toHttpUrl().newBuilder()
            .addQueryParameter("startDateTime", debut.toString())
            .addQueryParameter("endDateTime", debut.plus(30, ChronoUnit.DAYS).toString())
            .addQueryParameter("\$orderby", "start/dateTime")
            .addQueryParameter("\$top", "50")
            .build().toString()
        val valeurs = lire(jeton, url).optJSONArray("value")
        return (0 until (valeurs?.length() ?: 0)).map { i ->
            val e = valeurs!!.getJSONObject(i)
            EvenementMicrosoft(
                e.optString("subject").ifEmpty { "(sans titre)" },
                e.optJSONObject("start")?.let { moment(it) } ?: 0L,
                e.optBoolean("isAllDay"),
                e.optJSONObject("location")?.optString("displayName").orEmpty(),
                e.optString("webLink"),
            )
        }
    }

    private fun mails(jeton: String, url: String): List<MailMicrosoft> {
        val valeurs = lire(jeton, url).optJSONArray("value")
        return (0 until (valeurs?.length() ?: 0)).map { i ->
            val m = valeurs!!.getJSONObject(i)
            val de = m.optJSONObject("from")?.optJSONObject("emailAddress")
            MailMicrosoft(
                m.optString("subject").ifEmpty { "(sans objet)" },
                de?.optString("name").orEmpty().ifEmpty { de?.optString("address").orEmpty() },
                m.optString("bodyPreview"),
                m.optString("receivedDateTime").takeIf { it.isNotEmpty() }
                    ?.let { Instant.parse(it).toEpochMilli() } ?: 0L,
                m.optString("webLink"),
            )
        }
    }

    /** Un moment Graph : date et heure locales dans le fuseau donné (UTC par défaut). */
    private fun moment(o: JSONObject): Long {
        val zone = runCatching { ZoneId.of(o.optString("timeZone", "UTC")) }.getOrDefault(ZoneOffset.UTC)
        return LocalDateTime.parse(o.getString("dateTime").substringBefore('.').removeSuffix("Z"))
            .atZone(zone).toInstant().toEpochMilli()
    }

    private fun lire(jeton: String, url: String): JSONObject =
        HTTP.newCall(Request.Builder().url(url).header("Authorization", "Bearer $jeton").build()).execute().use { r ->
            if (!r.isSuccessful) throw IOException("Microsoft a répondu ${r.code}.")
            JSONObject(r.body!!.string())
        }

    companion object {
        private const val GRAPH = "https://graph.microsoft.com/v1.0"
        private const val CHAMPS_MAIL = "subject,from,bodyPreview,receivedDateTime,webLink"

        private val HTTP = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }
}
