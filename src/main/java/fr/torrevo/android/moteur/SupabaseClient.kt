/*
 * Calls the Supabase auth, REST data and function endpoints directly through the HTTP client. Each
 * public method builds its address with url() and sends it through appeler(), which adds the
 * apikey, an optional bearer token and an optional Prefer header, then returns the status and the
 * body text. Callers then sort the status: success statuses are parsed, 409 or an empty result
 * list become null or false to signal a conflict, and any other status becomes an ErreurSupabase
 * through erreur(). Token responses turn into sessions through SessionSupabase.depuisReponse using
 * the injected clock.
 */
package fr.torrevo.android.moteur

import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Client Supabase mince au-dessus du client HTTP : aucune dependance au SDK
 * Supabase, seulement les API REST d'auth et de donnees.
 */
class SupabaseClient(
    private val base: String = "https://projet.supabase.example",
    private val cle: String = "sb_publishable_PLACEHOLDER",
    private val http: OkHttpClient = OkHttpClient.Builder().apply {
        connectTimeout(10L, TimeUnit.SECONDS); readTimeout(30L, TimeUnit.SECONDS)
    }.build(),
    private val maintenantS: () -> Long = { System.currentTimeMillis() / 1000 },
) {
    // --- auth ---

    /**
     * URL d'autorisation OAuth GitHub (PKCE) a presenter dans le navigateur
     * systeme. Le code_verifier PKCE ne transite pas, seul le challenge.
     */
    fun urlGithub(challenge: String, redirection: String = "mia://supabase"): String =
        url(
            "/auth/v1/authorize",
            "provider" to "github", "redirect_to" to redirection,
            "code_challenge" to challenge, "code_challenge_method" to "s256",
            "scopes" to "read:user user:email",
        ).toString()

    /** Code + code_verifier -> tokens. */
    fun echangerCode(code: String, verifier: String): SessionSupabase? {
        // The token exchange carries only the apikey, with no bearer token. A non-200 status
        // throws, and a 200 response without a user gives null.
        val (statut, corps) = appeler(
            Request.Builder().url(url("/auth/v1/token", "grant_type" to "pkce")),
            corps = JSONObject().put("auth_code", code).put("code_verifier", verifier),
            methode = "POST",
        )
        if (statut != 200) throw erreur(statut, corps)
        return SessionSupabase.depuisReponse(JSONObject(corps), maintenantS())
    }

    /** id_token OIDC Google -> tokens, sans redirection. */
    fun connecterGoogle(idToken: String): SessionSupabase? {
        val (statut, corps) = appeler(
            Request.Builder().url(url("/auth/v1/token", "grant_type" to "id_token")),
            corps = JSONObject().put("provider", "google").put("id_token", idToken),
            methode = "POST",
        )
        if (statut != 200) throw erreur(statut, corps)
        return SessionSupabase.depuisReponse(JSONObject(corps), maintenantS())
    }

    /** Deconnexion cote serveur ; toute erreur est ignoree. */
    fun deconnecter(acces: String) {
        // Every failure is swallowed, including the network ErreurSupabase from appeler, so local
        // sign-out never depends on the server.
        runCatching { appeler(Request.Builder().url(url("/auth/v1/logout")), acces, JSONObject(), "POST") }
    }

    /**
     * POST /functions/v1/retour avec la session. Renvoie (code HTTP, corps).
     * Erreur reseau -> (0, "").
     */
    fun envoyerRetour(acces: String, corps: JSONObject): Pair<Int, String> = try {
        // appeler throws ErreurSupabase only when an IOException occurs, so only network failures
        // reach this catch. Every HTTP status, including error statuses, is returned to the caller
        // unchanged.
        appeler(Request.Builder().url(url("/functions/v1/retour")), acces, corps, "POST")
    } catch (reseau: ErreurSupabase) {
        0 to ""   // code 0 = erreur reseau
    }

    /** refresh_token -> nouvelle session. */
    fun renouveler(renouvellement: String): SessionSupabase? {
        val (statut, corps) = appeler(
            Request.Builder().url(url("/auth/v1/token", "grant_type" to "refresh_token")),
            corps = JSONObject().put("refresh_token", renouvellement),
            methode = "POST",
        )
        if (statut != 200) throw erreur(statut, corps)
        return SessionSupabase.depuisReponse(JSONObject(corps), maintenantS())
    }

    // --- sauvegarde (table sauvegardes) ---

    /** null = conflit de version (409). */
    fun inserer(acces: String, module: String, cle: String, blob: SauvegardeCrypto.Blob): LigneDistante? {
        // A new row always starts at version 1. With return=representation, the created row comes
        // back as a one-element array, which ligne parses. A 409 returns null instead of throwing.
        val (statut, corps) = appeler(
            Request.Builder().url(url("/rest/v1/sauvegardes")), acces,
            JSONObject()
                .put("module", module).put("cle", cle)
                .put("nonce", blob.nonce).put("contenu", blob.contenu).put("version", 1),
            methode = "POST", prefer = "return=representation",
        )
        if (statut == 409) return null
        if (statut !in 200..299) throw erreur(statut, corps)
        return ligne(JSONArray(corps).getJSONObject(0))
    }

    fun lire(acces: String, module: String, cle: String): LigneDistante? {
        val (statut, corps) = appeler(
            Request.Builder().url(
                // Filters use the eq. operator on module and cle, and limit 1 caps the result at
                // one row.
                url("/rest/v1/sauvegardes",
                    "select" to "version,maj,nonce,contenu",
                    "module" to "eq.$module", "cle" to "eq.$cle",
                    "limit" to "1")
            ),
            acces,
            methode = "GET",
        )
        if (statut != 200) throw erreur(statut, corps)
        // An empty array means no row is saved for this module and key, so the method returns null
        // instead of throwing.
        val obj = JSONArray(corps).optJSONObject(0) ?: return null
        return ligne(obj)
    }

    /** null = base vierge. */
    fun lireEntete(acces: String): JSONObject? {
        val (statut, corps) = appeler(
            Request.Builder().url(
                url("/rest/v1/sauvegarde_entetes",
                    "select" to "entete", "limit" to "1")
            ),
            acces,
            methode = "GET",
        )
        if (statut != 200) throw erreur(statut, corps)
        // Returns null both when no row exists and when the row has no entete object.
        return JSONArray(corps).optJSONObject(0)?.optJSONObject("entete")
    }

    /**
     * Premier depot de l'entete. false = conflit (409) : une entete a deja
     * ete deposee.
     */
    fun publierEntete(acces: String, entete: JSONObject): Boolean {
        // return=minimal keeps the response body empty on success, so only the status is checked.
        val (statut, corps) = appeler(
            Request.Builder().url(url("/rest/v1/sauvegarde_entetes")), acces,
            JSONObject().put("entete", entete),
            methode = "POST", prefer = "return=minimal",
        )
        if (statut == 409) return false
        if (statut !in 200..299) throw erreur(statut, corps)
        return true
    }

    /** null = conflit de version (une autre ecriture est passee entre-temps). */
    fun remplacer(
        acces: String, module: String, cle: String,
        versionActuelle: Int, blob: SauvegardeCrypto.Blob,
    ): LigneDistante? {
        val (statut, corps) = appeler(
            Request.Builder().url(
                // The update applies only while the stored version still equals versionActuelle,
                // and it writes versionActuelle + 1. With 3, the filter is version=eq.3 and the
                // new version is 4. If another write got in first, nothing matches and the server
                // answers 2xx with [].
                url("/rest/v1/sauvegardes",
                    "module" to "eq.$module", "cle" to "eq.$cle",
                    "version" to "eq.$versionActuelle")
            ),
            acces,
            JSONObject()
                .put("nonce", blob.nonce).put("contenu", blob.contenu)
                .put("version", versionActuelle + 1),
            methode = "PATCH", prefer = "return=representation",
        )
        if (statut !in 200..299) throw erreur(statut, corps)
        // Aucune ligne au filtre de version = liste vide.
        return JSONArray(corps).optJSONObject(0)?.let(::ligne)
    }

    /** Efface toutes les lignes des tables de sauvegarde et d'entete. */
    fun toutEffacer(acces: String) {
        for (table in listOf("sauvegardes", "sauvegarde_entetes")) {
            // not.is.null matches every row where the column holds a value, which stands in for
            // "all rows". The sauvegardes table is cleared before the header table, and a failure
            // on it throws before the header table is touched.
            val filtre = if (table == "sauvegardes") ("id" to "not.is.null") else ("user_id" to "not.is.null")
            val (statut, corps) = appeler(
                Request.Builder().url(url("/rest/v1/$table", filtre)),
                acces, corps = null, methode = "DELETE", prefer = "return=minimal",
            )
            if (statut !in 200..299) throw erreur(statut, corps)
        }
    }

    // --- mecanique ---

    private fun url(chemin: String, vararg query: Pair<String, String>): HttpUrl =
        (base.trimEnd('/') + chemin).toHttpUrl().newBuilder().apply {
            query.forEach { (k, v) -> addQueryParameter(k, v) }
        }.build()

    private fun appeler(
        requete: Request.Builder, acces: String? = null, corps: JSONObject? = null,
        methode: String,
        prefer: String? = null,
    ): Pair<Int, String> {
        // Headers are set on the request passed in. The method and body are set last.
        requete.header("apikey", cle)
        if (acces != null) requete.header("Authorization", "Bearer $acces")
        if (prefer != null) requete.header("Prefer", prefer)
        // When corps is null, as for GET and DELETE, no body is sent. Otherwise the JSON text is
        // sent with the JSON media type.
        requete.method(methode, corps?.toString()?.toRequestBody(JSON))
        val (codeHttp, corpsTexte) = try {
            // use closes the response once the status and the body text have been read into the
            // pair.
            http.newCall(requete.build()).execute().use { it.code to it.body!!.string() }
        } catch (e: IOException) {
            // Only an IOException is turned into code 0. Other exceptions propagate unchanged.
            throw ErreurSupabase(0, "Réseau indisponible.")
        }
        return codeHttp to corpsTexte
    }

    // The detail is taken from msg, then message, then error_description. A body that is not JSON
    // gives an empty detail. For example, a 400 status with {"message":"bad"} becomes "Supabase
    // 400 : bad", and any detail is cut to 200 characters.
    private fun erreur(statut: Int, corps: String): ErreurSupabase {
        val detail = runCatching {
            val o = JSONObject(corps)
            o.optString("msg").ifBlank { o.optString("message").ifBlank { o.optString("error_description") } }
        }.getOrDefault("")
        return ErreurSupabase(statut, "Supabase $statut" + if (detail.isNotBlank()) " : ${detail.take(200)}" else "")
    }

    // version, nonce and contenu are required and throw when missing. maj falls back to an empty
    // string.
    private fun ligne(o: JSONObject) = LigneDistante(
        o.getInt("version"), o.optString("maj"),
        o.getString("nonce"), o.getString("contenu"),
    )

    companion object {
        // The single media type used for every JSON request body.
        private val JSON: MediaType = "application/json".toMediaType()
    }
}
