/*
 * Returns the JSON of a 1001rss source. It tries a fresh memory entry, then a fresh file, then the
 * network, and falls back to any cached copy when the download fails. Personal feeds key the cache
 * by the account email.
 */
package fr.torrevo.android.modules

import okhttp3.HttpUrl as Adresse

/** Le JSON de la source, du réseau s'il se peut, d'un cache sinon.
 *  [perso] — le fil personnel du compte connecté.
 *  [u] — adresse de la source.
 *  [forcer] — ne pas servir ce qu'on a en cache depuis moins de [ttlMs]. */
internal suspend fun Rss1001Client.chargerJson(
    u: Adresse,
    perso: Boolean,
    forcer: Boolean,
    ttlMs: Long,
): String {
    // A personal feed needs a logged-in account. The error is flagged sessionExpiree, so the
    // fallback below never serves the cache for it.
    if (perso && !compte.connecte)
        throw ErreurRss("Connecte-toi à ton compte 1001rss pour voir ton fil.", true)
    val prefixe = if (perso) "perso:${compte.email.orEmpty().lowercase()}:" else ""
    val cle = prefixe + u
    val fichier = fichier(u, prefixe)

    val maintenant = System.currentTimeMillis()
    // An entry is fresh when now minus its timestamp is below ttlMs. With a ttl of 600000, an
    // entry stored 5 minutes ago is served.
    if (!forcer) {
        // 1) mémoire
        Rss1001Client.memoire[cle]?.takeIf { maintenant - it.first < ttlMs }?.let { return it.second }
        // 2) disque
        if (fichier.isFile && maintenant - fichier.lastModified() < ttlMs)
            // A read failure falls through to the network. The memory copy takes the file's
            // modification time, so both expire at the same moment.
            fichier.runCatching { readText() }.getOrNull()
                ?.let { Rss1001Client.memoire[cle] = Pair(fichier.lastModified(), it); return it }
    }

    return try {
        val json = if (perso) telechargerPerso(u) else telecharger(u)
        Rss1001Client.memoire[cle] = Pair(maintenant, json)
        // A write failure is ignored, and the memory copy still serves later calls.
        runCatching { fichier.parentFile?.mkdirs(); fichier.writeText(json) }
        nettoyer(maintenant)
        json
    } catch (e: ErreurRss) {
        // session expirée : on ne sert pas le cache à sa place
        if (e.sessionExpiree) throw e
        // On a download error, stale data from memory or disk is served whatever its age. The
        // original error is rethrown only when neither exists.
        Rss1001Client.memoire[cle]?.second ?: fichier.takeIf { it.isFile }?.runCatching { readText() }?.getOrNull()
            ?: throw e
    }
}
