/*
 * Holds stateless helpers for cloud backup. decider picks an action for each module by comparing
 * the remote row's version with the locally known base version, and resume turns the tallies into
 * one status line. For sign-in, verificateurPkce makes the secret, whose defiPkce hash is sent
 * first. retourConnexion then reads the code or error from the browser redirect.
 */
package fr.torrevo.android.moteur

import java.net.URI
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale

/**
 * Logique pure de la sauvegarde : décision par module, résumé, PKCE et
 * lecture du retour de connexion.
 */
object SauvegardeLogique {

    /**
     * Résume l'état de la sauvegarde : ce qui est fait, puis rien de nouveau,
     * puis les sauvegardes plus récentes en ligne, puis les erreurs.
     */
    fun resume(enregistres: Int, rien: Int, conflits: Int, erreurs: Int): String {
        // Parts are joined with " · ", so resume(2, 1, 0, 1) gives "2 modules sauvegardés · 1
        // module en erreur".
        val morceaux = mutableListOf<String>()
        if (enregistres > 0) {
            morceaux += if (enregistres == 1) "1 module sauvegardé"
            else "$enregistres modules sauvegardés"
        }
        // The "nothing new" message appears only when nothing else is reported, so resume(0, 3, 1,
        // 0) shows only the conflict.
        if (rien > 0 && enregistres == 0 && conflits == 0 && erreurs == 0)
            morceaux += "Rien de nouveau à sauvegarder"
        if (conflits > 0) {
            morceaux += if (conflits == 1) "1 sauvegarde plus récente en ligne : restaure ou écrase"
            else "$conflits sauvegardes plus récentes en ligne : restaure ou écrase"
        }
        if (erreurs > 0) {
            morceaux += if (erreurs == 1) "1 module en erreur" else "$erreurs modules en erreur"
        }
        // All zero counts fall back to the "no module checked" text.
        return morceaux.joinToString(" · ").ifEmpty { "Aucun module coché" }
    }

    /**
     * Vrai si la version courante n'est pas en retard sur la plus haute
     * connue du serveur (ou si celle-ci est inconnue).
     */
    fun versionAcceptable(courante: Int, plusHauteServeur: Int?): Boolean =
        plusHauteServeur == null || courante >= plusHauteServeur

    /** Défi PKCE S256 (RFC 7636) : SHA-256 du vérificateur, en base64url
     *  sans padding. */
    fun defiPkce(verificateur: String): String =
        Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256")
                .digest(verificateur.toByteArray()))

    /** PKCE : 48 octets aléatoires → 64 caractères, dans les bornes [43..128]
     *  d'OAuth2. */
    fun verificateurPkce(hasard: SecureRandom = SecureRandom()): String =
        Base64.getUrlEncoder().withoutPadding()
            .encodeToString(ByteArray(48).also { hasard.nextBytes(it) })

    /** Lit l'URL de retour du navigateur de connexion (`mia://supabase`),
     *  paramètres dans la `query` ET le `fragment`. Renvoie (code, erreur). */
    fun retourConnexion(uri: String?): Pair<String?, String?> {
        // A null or unparsable URI yields (null, null), so the caller can tell a foreign intent
        // apart from a failed sign-in.
        val u = uri?.let { runCatching { URI(it) }.getOrNull() } ?: return null to null
        if (u.scheme != "mia" || u.host != "supabase") return null to null

        // Map addition lets fragment values override query values for the same key.
        val params = retourConnexionParams(u.rawQuery) + retourConnexionParams(u.rawFragment)
        val code = params["code"]?.takeIf { it.isNotBlank() }
        // An error is set only when there is no code. It prefers error_description, then error,
        // then a default message, and is cut to 200 characters.
        val erreur = if (code != null) null
        else (params["error_description"] ?: params["error"] ?: "Connexion annulée.")
            .take(200)
        return code to erreur
    }

    private fun retourConnexionParams(query: String?): Map<String, String> =
        (query ?: "").split('&').mapNotNull { m ->
            val i = m.indexOf('=')
            // Pieces with no '=' or an empty name are dropped. "code=" yields an empty value,
            // which the blank check treats as no code.
            if (i <= 0) null
            else m.substring(0, i) to URLDecoder.decode(m.substring(i + 1), "UTF-8")
        }.toMap()

    /**
     * Ce qu'il faut faire d'un module, selon la ligne distante et la version
     * de base connue localement.
     */
    fun decider(
        contenu: String,
        hash: String?,
        baseVersion: Int?,
        distante: LigneDistante?,
    ): DecisionSauvegarde = when {
        distante == null -> DecisionSauvegarde.Creer.INSTANCE
        // Base 4 and remote 4 give Rien if the content matches the hash, or else Envoyer(4).
        // Remote 5, or no known base, gives a Conflit.
        baseVersion != null && distante.version == baseVersion ->
            if (contenu == hash) DecisionSauvegarde.Rien.INSTANCE
            else DecisionSauvegarde.Envoyer(distante.version)
        else -> DecisionSauvegarde.Conflit(distante.version)
    }

    /** Horodatage depuis epoch (Long). 0 = Jamais. */
    fun dateLisible(millis: Long, locale: Locale = Locale.FRANCE): String {
        if (millis <= 0) return "Jamais"
        // Shows day and month with no year, in the default time zone.
        return SimpleDateFormat("dd/MM 'à' HH:mm", locale).format(Date(millis))
    }
}
