/*
 * Keeps the user's account signed in on the device: it logs in with an email and password, stores
 * the refresh token in CoffreCles and the email and display name in private preferences, and hands
 * out short-lived bearer tokens. The bearer token and its expiry sit in the companion, so every
 * instance shares them, and all changes to them run under one shared lock. jeton returns the
 * cached token while it is still valid and otherwise trades the refresh token for a new one.
 * Losing the account goes through oublier, which wipes all local state and bumps version.
 */
package fr.torrevo.android.modules

import android.content.Context
import android.content.SharedPreferences
import fr.torrevo.android.moteur.CoffreCles
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Le compte 1001rss de l'utilisateur, tenu sur le téléphone.
 *
 * Il se connecte à 1001rss directement depuis le téléphone et garde le jeton de
 * renouvellement sur cet appareil.
 */
class CompteRss(context: Context) {

    /**
     * Holding the application context rather than the one passed in keeps an Activity from being
     * retained by this object.
     */
    private val ctx = context.applicationContext
    private val coffre = CoffreCles(ctx)
    private val prefs: SharedPreferences = ctx.getSharedPreferences("rss1001", Context.MODE_PRIVATE)

    /** Vrai si un compte est enregistré sur l'appareil. */
    val connecte: Boolean
        get() = prefs.contains(CLE_EMAIL)

    val email: String?
        get() = prefs.getString(CLE_EMAIL, null)

    /** Le nom d'affichage 1001rss, lu depuis /me à la connexion. */
    val pseudo: String?
        get() = prefs.getString(CLE_PSEUDO, null)?.takeUnless { it.isBlank() }

    /**
     * Se connecte à 1001rss. Lance une [ErreurRss] si les identifiants sont refusés,
     * ou si 1001rss ne répond pas. Garde le jeton de renouvellement sur l'appareil.
     */
    fun connecter(email: String, motDePasse: String): String {
        // Only the email is trimmed; the password is sent exactly as typed.
        val body = JSONObject().put("email", email.trim()).put("password", motDePasse).toString()
        val (code, corps, retryAfter) = appeler(
            Request.Builder().url("https://1001rss.com/api/auth/login")
                .post(body.toRequestBody(JSON)),
        )
        // Any non-200 status becomes an error whose message is built from the code, the body and
        // the Retry-After header.
        if (code != 200) throw ErreurRss(Rss1001.messageConnexion(code, corps, retryAfter))

        // A reply that parses but carries no refresh token is treated as unusable, because nothing
        // could renew the session later.
        val session = Rss1001.analyserConnexion(corps)
            ?.takeIf { it.refreshToken != null }
            ?: throw ErreurRss("Réponse inattendue de 1001rss.")
        // If the server returns a blank email, the trimmed email the user typed is stored instead.
        val adresse = session.email.takeUnless { it.isBlank() } ?: email.trim()

        synchronized(VERROU) {
            // When a different address signs in, or none was stored before, the client cache is
            // dropped so the previous account's data is not shown.
            if (this.email != adresse) {
                Rss1001Client.oublierCache(ctx)
            }
            coffre.jetonRss1001 = session.refreshToken
            CompteRss.jwt = session.jwt
            CompteRss.expire = session.expire
            // The old display name is removed so a stale name is not shown while /me has not
            // answered yet.
            prefs.edit().putString(CLE_EMAIL, adresse).remove(CLE_PSEUDO).apply()
            // The counter is bumped only after all state is saved, so observers read the new
            // account.
            version.value++
        }
        // Une panne de /me ne fait jamais échouer la connexion.
        try {
            val (codeMoi, corpsMoi) = appeler(
                Request.Builder().url("https://1001rss.com/api/auth/me")
                    .header("Authorization", "Bearer ${session.jwt}")
                    .get(),
            )
            if (codeMoi == 200) {
                Rss1001.analyserMoi(corpsMoi)?.pseudo?.let {
                    prefs.edit().putString(CLE_PSEUDO, it).apply()
                }
            }
        } catch (_: Throwable) {
        }
        return adresse
    }

    /** Oublie le compte : prévient 1001rss puis efface le jeton local. */
    fun deconnecter() = synchronized(VERROU) {
        try {
            // jeton() takes the same lock again, which JVM monitors allow. It may renew over the
            // network, or return null after clearing state, in which case no logout request is
            // sent.
            jeton()?.let { j ->
                appeler(
                    Request.Builder().url("https://1001rss.com/api/auth/logout")
                        .header("Authorization", "Bearer $j")
                        .post(ByteArray(0).toRequestBody()),
                )
            }
        } catch (_: Throwable) {
            // Même en cas d'échec, on oublie quand même le jeton.
        }
        oublier()
    }

    /** Un jeton pour l'API 1001rss : celui déjà valable, sinon un tout neuf. */
    @Throws(ErreurRss::class)
    fun jeton(): String? = synchronized(VERROU) {
        // The cached token is reused only if it has not expired and an email is still stored. For
        // example, with expire at 1000 and a current time of 1500, a renewal is made.
        jwt?.takeIf { System.currentTimeMillis() < expire && connecte } ?: renouvelerSansVerrou()
    }

    /** Force un jeton neuf, en renouvelant même si l'ancien semble encore valable. */
    @Throws(ErreurRss::class)
    fun renouveler(): String? = synchronized(VERROU) {
        // Clearing the token first means that if renewal throws, later jeton() calls will try to
        // renew rather than reuse the old token.
        jwt = null
        renouvelerSansVerrou()
    }

    @Throws(ErreurRss::class)
    private fun renouvelerSansVerrou(): String? {
        // With no refresh token, the account cannot be resumed, so all local state is cleared and
        // null is returned.
        val refresh = coffre.jetonRss1001 ?: run {
            oublier()
            return null
        }
        val body = JSONObject().put("refreshToken", refresh).toString()
        val (code, corps, retryAfter) = appeler(
            Request.Builder().url("https://1001rss.com/api/auth/token")
                .post(body.toRequestBody(JSON)),
        )
        if (code == 401) {
            // Le jeton de renouvellement lui-même a périmé : c'est tout le compte qu'il faut oublier.
            oublier()
            throw ErreurRss("Ta session 1001rss a expiré : reconnecte-toi.", true)
        }
        if (code == 429) throw ErreurRss(Rss1001.messageConnexion(429, corps, retryAfter))
        if (code != 200) throw ErreurRss("1001rss ne répond pas (erreur $code).")

        val session = Rss1001.analyserConnexion(corps)
            ?.takeIf { it.refreshToken != null }
            ?: throw ErreurRss("Réponse inattendue de 1001rss.")
        coffre.jetonRss1001 = session.refreshToken
        jwt = session.jwt
        expire = session.expire
        return session.jwt
    }

    /** Exécute la requête et renvoie le code, le corps et l'en-tête Retry-After. */
    @Throws(ErreurRss::class)
    private fun appeler(requete: Request.Builder): Triple<Int, String, String?> = try {
        val reponse = Rss1001Client.HTTP.newCall(
            requete.header("Accept", "application/json").header("X-Client", "mobile").build(),
        ).execute()
        // use closes the response after the whole body has been read into a string.
        reponse.use {
            Triple(it.code, it.body!!.string(), it.header("Retry-After"))
        }
    } catch (_: Exception) {
        // Every transport exception becomes one network error, so callers only need to handle
        // ErreurRss.
        throw ErreurRss("Pas de réseau, ou 1001rss est injoignable.")
    }

    private fun oublier() {
        coffre.jetonRss1001 = null
        jwt = null
        // Setting expire to zero makes any later cached-token check fail.
        expire = 0L
        prefs.edit().remove(CLE_EMAIL).remove(CLE_PSEUDO).apply()
        Rss1001Client.oublierCache(ctx)
        // Clearing the RSS entries of the index is best effort, so a failure here never stops the
        // sign-out.
        try {
            val index = IndexMia(ctx)
            index.remplacer(Source.RSS, emptyList())
        } catch (_: Throwable) {
        }
        version.value++
    }

    companion object {
        private const val CLE_EMAIL = "compte_email"
        // Le nom d'affichage renvoyé par /me.
        private const val CLE_PSEUDO = "compte_pseudo"
        private val JSON = "application/json".toMediaType()
        /**
         * The lock is in the companion, so all instances serialize against the same shared token
         * state.
         */
        private val VERROU = Any()

        @Volatile private var jwt: String? = null

        /**
         * This is an epoch time in milliseconds and is compared with System.currentTimeMillis in
         * jeton.
         */
        @Volatile private var expire: Long = 0L

        /**
         * Compteur augmenté à chaque changement d'état du compte (connexion,
         * déconnexion). Les écrans l'observent pour se mettre à jour.
         */
        val version: MutableStateFlow<Int> = MutableStateFlow(0)
    }
}
