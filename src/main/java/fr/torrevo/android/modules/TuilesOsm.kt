/*
 * Loads map tiles through three layers: a memory LRU sized in bytes, PNG files in the app cache
 * directory that count as fresh for seven days, and network downloads gated by a shared barrier.
 * voir() sets which keys are wanted. charger() skips tiles already in memory, invalid, recently
 * failed or already in flight, then tries disk, then network, and stores the result in memory.
 * Callers read tiles with enMemoire() and can watch version, which rises after each successful
 * load.
 */
package fr.torrevo.android.modules

import android.content.Context
import android.graphics.BitmapFactory
import android.util.LruCache
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import androidx.compose.runtime.mutableIntStateOf
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/** Cache de tuiles OpenStreetMap (mémoire et disque). */
object TuilesOsm {

    /** LRU mémoire : taille en octets (~24 Mo), pas en nombre d'images. */
    private val memoire = object : LruCache<String, ImageBitmap>(24 * 1024 * 1024) {
        // Counts four bytes per pixel: a 256×256 image weighs 262,144 bytes, so about 96 such
        // images fit in the 24 MiB budget.
        override fun sizeOf(cle: String, image: ImageBitmap): Int =
            image.asAndroidBitmap().let { it.height * it.width * 4 }
    }

    /** Version du cache : incrémentée à chaque tuile arrivée en mémoire. */
    var version by mutableIntStateOf(0)
        private set

    /** Tuiles en cours de récupération, pour ne pas les charger deux fois. */
    private val envol = ConcurrentHashMap.newKeySet<String>()

    /** Échecs récents (clé → instant) pour ne pas s'acharner ; réessai au bout de 30 s. */
    private val echecs = ConcurrentHashMap<String, Long>()

    /** Tuiles actuellement voulues, fixées par voir(). */
    @Volatile
    private var voulues: Set<String> = emptySet()

    /** Au plus 2 téléchargements réseau simultanés. */
    private val barriere = Semaphore(2)

    /**
     * Built once and shared by every download.
     */
    private val http: OkHttpClient = OkHttpClient.Builder().let { reglages ->
        reglages.connectTimeout(8L, TimeUnit.SECONDS)
        reglages.readTimeout(15L, TimeUnit.SECONDS)
        reglages.build()
    }

    suspend fun charger(context: Context, tuile: TuileVisible) {
        val clé = tuile.cle
        if (memoire[clé] != null) return
        // Tuile hors des limites valides : rien à charger.
        if (!CarteLogique.tuileValide(tuile.z, tuile.x, tuile.y)) return
        val échec = echecs[clé]
        // A failure at time t blocks retries: a call at t+10 s returns at once, while a call at
        // t+31 s goes ahead.
        if (échec != null && échec > System.currentTimeMillis() - 30_000L) return
        // add() returns false when another call already holds this key. The key is released in the
        // finally block, even if loading throws.
        if (!envol.add(clé)) return

        try {
            withContext(Dispatchers.IO) {
                val dossier = dossier(context)
                val fichier = File(dossier, "${tuile.z}-${tuile.x}-${tuile.y}.png")
                // Seven days is 604,800,000 ms. A stale file is not decoded here, so the network
                // is tried first.
                val fraîche = fichier.exists() &&
                        System.currentTimeMillis() - fichier.lastModified() < 7L * 86_400_000L
                var image = if (fraîche) decoder(fichier) else null
                if (image == null) {
                    barriere.acquire()
                    try {
                        // Vérification après passage de la barrière : les tuiles voulues
                        // peuvent avoir changé pendant l'attente.
                        if (clé in voulues) {
                            val octets = telecharger(tuile)
                            if (octets != null) {
                                fichier.writeBytes(octets)
                                // Resetting the timestamp renews the seven-day freshness and moves
                                // the file to the newest end for purger().
                                fichier.setLastModified(System.currentTimeMillis())
                                image = BitmapFactory.decodeByteArray(octets, 0, octets.size)
                                    ?.asImageBitmap()
                                // Counts downloads written to disk. Every 25th one triggers a
                                // purge.
                                val purge = synchronized(this@TuilesOsm) { ++ecritures % 25 == 0 }
                                if (purge) purger(dossier)
                            } else if (fichier.exists()) {
                                image = decoder(fichier) // mieux vaut du vieux que du blanc
                            }
                        }
                    } finally {
                        barriere.release()
                    }
                }
                if (image != null) {
                    memoire.put(clé, image)
                    echecs.remove(clé)
                } else if (clé in voulues) {
                    echecs[clé] = System.currentTimeMillis()
                }
            }
            // Runs after the IO block and only if the tile is now in memory, so version rises only
            // on success.
            if (memoire[clé] != null) version++
        } finally {
            envol.remove(clé)
        }
    }

    /** Téléchargement réseau de la tuile (null en cas d'échec). */
    private fun telecharger(tuile: TuileVisible): ByteArray? {
        return try {
            val constructeur = Request.Builder()
            constructeur.url(CarteLogique.urlTuile(tuile.z, tuile.x, tuile.y).toHttpUrl())
            constructeur.header("User-Agent", CarteLogique.agent("0.49.4"))
            constructeur.get()
            val requête = constructeur.build()
            http.newCall(requête).execute().use {
                // Any non-passing response, missing body, empty body or body of 1,000,000 bytes or
                // more gives null, as does any exception.
                if (!it.isSuccessful) return null
                val octets = it.body?.bytes() ?: return null
                octets.takeIf { o -> o.isNotEmpty() && o.size < 1_000_000 }
            }
        } catch (_: Throwable) {
            null
        }
    }

    private var ecritures = 0

    /**
     * Reading never starts a load. A missing key simply gives null.
     */
    fun enMemoire(clé: String): ImageBitmap? = memoire.get(clé)

    /** Définit les tuiles qu'il vaut la peine de récupérer. */
    fun voir(tuiles: List<TuileVisible>) {
        // Replaces the whole set in one write. Callers in charger() see either the old set or the
        // new one.
        voulues = tuiles.mapTo(HashSet()) { it.cle }
    }

    /**
     * A file that fails to decode, or throws, is deleted so it is not retried from disk.
     */
    private fun decoder(fichier: File): ImageBitmap? = runCatching {
        BitmapFactory.decodeFile(fichier.path)?.asImageBitmap()
    }.getOrNull().also { if (it == null) fichier.delete() }

    private fun dossier(context: Context): File =
        File(context.applicationContext.cacheDir, "tuiles-osm").apply { mkdirs() }

    /** Repasse sur le cache disque : si > 50 Mo, efface les plus anciennes jusqu'à 30 Mo. */
    private fun purger(dossier: File) {
        // Sorted newest first and then walked in reverse, so the oldest files are deleted first.
        // For example, 52 MB on disk passes the 50 MB limit, and deletion stops at or below 30 MB.
        val fichiers = dossier.listFiles()?.sortedByDescending { it.lastModified() } ?: return
        var total = fichiers.sumOf { it.length() }
        if (total <= 50L * 1024 * 1024) return
        fichiers.asReversed().forEach {
            if (total <= 30L * 1024 * 1024) return
            total -= it.length()
            it.delete()
        }
    }
}
