/*
 * Holds one signed-in session, writes it to a compact JSON string with one-letter keys, and
 * rebuilds it either from that string or from a raw token response. depuisJson reads back exactly
 * the keys versJson writes, so the two must change together, and callers use expireBientot to
 * decide when to renew.
 */
package fr.torrevo.android.moteur

import org.json.JSONObject
import unnamed.Journal

/**
 * Session applicative Supabase : jeton d'acces, jeton de renouvellement,
 * expiration, utilisateur et adresse.
 */
data class SessionSupabase(
    val acces: String,
    val renouvellement: String,
    // epoch secondes a partir duquel l'acces est expire.
    private val expireS: Long,
    val utilisateur: String,
    val adresse: String,
) {
    /**
     * True once the current time reaches the expiry minus the margin: with expireS 1000 and the
     * default margin of 60, it returns true from 940 onward.
     */
    fun expireBientot(maintenantS: Long, margeS: Long = 60): Boolean =
        expireS - margeS <= maintenantS

    fun versJson(): String = JSONObject()
        .put("a", acces).put("r", renouvellement).put("e", expireS)
        .put("u", utilisateur).put("m", adresse)
        .toString()

    companion object {
        // Any parsing failure, such as bad JSON or a missing "a", "r", "e" or "u" key, yields null
        // instead of throwing. A missing "m" becomes an empty string.
        fun depuisJson(s: String?): SessionSupabase? = runCatching {
            if (s == null) return@runCatching null
            val o = JSONObject(s)
            SessionSupabase(
                o.getString("a"), o.getString("r"), o.getLong("e"),
                o.getString("u"), o.optString("m"),
            )
        }.getOrNull()

        /** Reponse brute de /auth/v1/token -> session, ou null sans utilisateur. */
        fun depuisReponse(o: JSONObject, maintenantS: Long): SessionSupabase? {
            val user = o.optJSONObject("user")
            // Uses the absolute expires_at when present. Otherwise it adds expires_in, or 3600 if
            // that is absent, to the current time: with the time at 1000 and no expires_in, the
            // expiry is 4600.
            val expire = if (o.has("expires_at")) o.getLong("expires_at")
                else maintenantS + o.optLong("expires_in", 3600)
            val acces = o.getString("access_token"); val renouvellement = o.getString("refresh_token")
            val id = user?.getString("id")
            // Both tokens are read before this check, so a missing token still throws. Only a
            // missing user object returns null, after a warning.
            if (user == null || id == null) {
                Journal.avertir("Réponse de connexion sans utilisateur")
                return null
            }
            return SessionSupabase(
                acces, renouvellement, expire,
                id, user.optString("email").orEmpty(),
            )
        }
    }
}
