/*
 * Signs in to GitHub with the device flow: Mia asks github.com for a user code, shows it (code) and
 * opens the verification page, then polls until the user has approved it, and keeps the token in
 * the vault. The same token then reads the keys of the remote servers from the repository
 * exemple/mia (file cles.json, one key per server code). The flows code and message are shared by
 * the whole process, and only one sign-in (tache) runs at a time.
 */
package fr.torrevo.android.moteur

import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * La connexion à GitHub par code d'appareil et la lecture des clés des serveurs.
 */
class ConnexionGitHub {

    /** Le jeton n'est plus accepté par GitHub (401). */
    class JetonRevoque : Exception("Ton accès GitHub n'est plus valable : reconnecte GitHub.")

    /** GitHub refuse l'accès aux clés (403 ou 404). */
    class AccesRefuse : Exception("GitHub refuse l'accès aux clés des serveurs.")

    /** Le code à saisir sur GitHub, l'adresse où le saisir, et de quoi attendre l'accord. */
    data class Code(
        val codeUtilisateur: String,
        val adresse: String,
        val codeAppareil: String,
        val intervalle: Long,
        val expire: Long,
    )

    /** Vrai si cette version de Mia a une app GitHub pour se connecter. */
    val disponible: Boolean get() = CLIENT_ID.isNotBlank()

    /** Demande un code d'appareil à GitHub. */
    fun demanderCode(): Code {
        val json = poster(
            "https://github.com/login/device/code",
            FormBody.Builder().add("client_id", CLIENT_ID).build(),
        )
        return Code(
            json.getString("user_code"),
            json.optString("verification_uri", "https://github.com/login/device"),
            json.getString("device_code"),
            json.optLong("interval", 5L),
            System.currentTimeMillis() + json.optLong("expires_in", 900L) * 1000,
        )
    }

    /**
     * Attend que l'utilisateur accepte le code sur GitHub et renvoie le jeton. Lance une
     * exception avec un message lisible si le code expire ou si l'accès est refusé.
     */
    suspend fun attendreJeton(code: Code): String {
        var intervalle = code.intervalle
        while (true) {
            delay(intervalle * 1000)
            if (System.currentTimeMillis() > code.expire) throw IOException("Le code GitHub a expiré : recommence.")
            val json = withContext(Dispatchers.IO) {
                poster(
                    "https://github.com/login/oauth/access_token",
                    FormBody.Builder()
                        .add("client_id", CLIENT_ID)
                        .add("device_code", code.codeAppareil)
                        .add("grant_type", "urn:ietf:params:oauth:grant-type:device_code")
                        .build(),
                )
            }
            json.optString("access_token").takeIf { it.isNotEmpty() }?.let { return it }
            when (json.optString("error")) {
                "authorization_pending" -> {}
                // GitHub demande d'espacer : il donne le nouvel intervalle.
                "slow_down" -> intervalle = json.optLong("interval", intervalle + 5)
                "expired_token" -> throw IOException("Le code GitHub a expiré : recommence.")
                "access_denied" -> throw IOException("Connexion GitHub refusée.")
                else -> throw IOException("GitHub a refusé la connexion (${json.optString("error")}).")
            }
        }
    }

    /**
     * Les clés des serveurs distants lues sur GitHub avec [jeton]. Lance [JetonRevoque] si le
     * jeton est refusé, [AccesRefuse] si les clés ne sont pas accessibles.
     */
    fun lireCles(jeton: String): Map<ServeurDistant, String> {
        val requete = Request.Builder()
            .url("https://api.github.com/repos/exemple/mia/contents/cles.json")
            .header("Authorization", "Bearer $jeton")
            .header("Accept", "application/vnd.github.raw+json")
            .header("X-GitHub-Api-Version", "2022-11-28")
            .build()
        val texte = HTTP.newCall(requete).execute().use { r ->
            when (r.code) {
                401 -> throw JetonRevoque()
                403, 404 -> throw AccesRefuse()
            }
            if (!r.isSuccessful) throw IOException("GitHub a répondu ${r.code}.")
            r.body!!.string()
        }
        val json = JSONObject(texte)
        return ServeurDistant.entries.mapNotNull { serveur ->
            json.optString(serveur.code).trim().takeIf { it.isNotEmpty() }?.let { serveur to it }
        }.toMap()
    }

    /** POST d'un formulaire à github.com, réponse en JSON. */
    private fun poster(url: String, corps: FormBody): JSONObject {
        val requete = Request.Builder().url(url).header("Accept", "application/json").post(corps).build()
        return HTTP.newCall(requete).execute().use { r ->
            if (!r.isSuccessful) throw IOException("GitHub a répondu ${r.code}.")
            JSONObject(r.body!!.string())
        }
    }

    companion object {
        /** L'identifiant de l'app GitHub de Mia (connexion par code d'appareil). */
        private const val CLIENT_ID = "Iv1.mia-android"

        private val HTTP = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        private val portee = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /** Le code en cours de saisie, null hors connexion. */
        val code = MutableStateFlow<Code?>(null)

        /** Le dernier message à montrer (erreur ou verdict), null sinon. */
        val message = MutableStateFlow<String?>(null)

        /** La connexion en cours, s'il y en a une ; l'annuler l'arrête. */
        @Volatile
        var tache: Job? = null
            private set

        /**
         * Lance la connexion : demande le code, le passe à [ouvrir], attend l'accord, puis garde le
         * jeton et les clés des serveurs. Sans effet si une connexion tourne déjà.
         */
        fun lancer(moteur: Moteur, ouvrir: (Code) -> Unit) {
            if (tache?.isActive == true) return
            message.value = null
            tache = portee.launch {
                try {
                    val connexion = ConnexionGitHub()
                    val c = connexion.demanderCode()
                    code.value = c
                    withContext(Dispatchers.Main) { ouvrir(c) }
                    val jeton = connexion.attendreJeton(c)
                    // Les clés d'abord : le jeton rangé, l'écran de connexion se ferme.
                    try {
                        moteur.enregistrerCles(connexion.lireCles(jeton), activerLocal = true)
                    } catch (_: AccesRefuse) {
                        // Sans accès aux clés, la connexion vaut quand même.
                    }
                    moteur.coffre.jetonGitHub = jeton
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    message.value = e.message ?: "Connexion GitHub impossible."
                } finally {
                    code.value = null
                }
            }
        }
    }
}
