/*
 * Reads the phone's image albums and copies shared images into app-owned albums, all through the
 * ContentResolver and the external images collection. The permission checks decide whether reading
 * is possible, and whether it is only partial. lister groups every image row by BUCKET_ID into
 * AlbumTel entries and caches them in connus, which deMia then filters. copier runs each shared
 * Uri through partageAccepte and estImage, writes a pending MediaStore entry through copierBorne,
 * and publishes it only after re-reading it. photos and vignette then read the contents of one
 * album.
 */
package fr.torrevo.android.modules

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.ContextCompat

/**
 * La mémoire d'images locale : lire les albums du téléphone et y copier des
 * images reçues par partage. Tout passe par le ContentResolver.
 */
object Albums {

    /** Permission de lecture, qui dépend de la version d'Android. */
    val PERMISSION: String = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
    else Manifest.permission.READ_EXTERNAL_STORAGE

    /**
     * Compares against PERMISSION_GRANTED, so a denied permission and an unknown permission string
     * both give false.
     */
    private fun hasPermission(context: Context, p: String): Boolean =
        ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED

    /** Vrai si on a le droit de lire — y compris « photos choisies » (Android 14+). */
    fun autorise(context: Context): Boolean =
        hasPermission(context, PERMISSION) ||
            (Build.VERSION.SDK_INT >= 34 && hasPermission(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"))

    /** Android 14+ : l'utilisateur peut n'autoriser QUE quelques photos. La
     *  lecture marche alors, mais c'est une liste incomplète. */
    fun partiel(context: Context): Boolean =
        !hasPermission(context, PERMISSION) && autorise(context)

    /** Les albums connus, mis à jour à chaque [lister]. */
    @Volatile var connus: List<AlbumTel> = emptyList()
        /**
         * Only lister replaces this list, and it does so as a whole, so readers on other threads
         * see either the old list or the new one.
         */
        private set

    /**
     * Read on every access rather than stored, and used both to query images and to build item
     * Uris with withAppendedId.
     */
    private val SOURCE: Uri
        get() = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    /** Les albums où il y a des photos, dans l'ordre de leur photo la plus récente. */
    fun lister(context: Context): List<AlbumTel> {
        // Keeps insertion order, and rows arrive newest first, so albums come out ordered by their
        // most recent photo.
        val parBucket = LinkedHashMap<String, AlbumTel>()
        // The cursor is read by position, so indices 0 to 3 below rely on this exact order.
        val cols = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.RELATIVE_PATH
        )

        // Any exception during the query is swallowed, leaving whatever albums were gathered so
        // far; connus is still replaced, even with an empty list.
        runCatching {
            context.contentResolver.query(SOURCE, cols, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")?.use { c ->
                while (c.moveToNext()) {
                    // Rows with no BUCKET_ID are skipped and counted in no album.
                    val id = c.getString(1) ?: continue
                    val existant = parBucket[id]
                    parBucket[id] = if (existant != null) {
                        // A later row for a known bucket only increments the count and keeps the
                        // first cover, name and path.
                        existant.copy(nombre = existant.nombre + 1)
                    } else {
                        // Les photos sont déjà triées par date décroissante : la
                        // première rencontrée pour un album est sa plus récente,
                        // et c'est celle-là qui fait la couverture.
                        AlbumTel(
                            id = id,
                            nom = c.getString(2) ?: "Sans nom",
                            nombre = 1,
                            couverture = ContentUris.withAppendedId(SOURCE, c.getLong(0)),
                            chemin = c.getString(3) ?: ""
                        )
                    }
                }
            }
        }

        // Copied once here, so callers get the same list that is stored in connus.
        connus = parBucket.values.toList()
        return connus
    }

    /** Les albums que l'application a elle-même créés (sous Pictures/Mia/). */
    fun deMia(context: Context): List<AlbumTel> =
        lister(context).filter { it.chemin.startsWith("Pictures/Mia/") }

    /**
     * Copie les images reçues par partage dans un album « Pictures/Mia/<nom> ».
     *
     * N'accepte qu'un fournisseur réel (voir [partageAccepte]). On vérifie le
     * type MIME et le décodage avant d'enregistrer, puis l'image copiée est
     * relue juste après : une copie illisible n'est jamais gardée.
     *
     * Rend l'identifiant de l'album (BUCKET_ID Android) et le nombre de photos
     * réellement enregistrées.
     */
    fun copier(context: Context, album: String, uris: List<Uri>): Pair<String?, Int> {
        // Example: "a/../b" becomes "a .. b", then "a   b", then "a b"; a name that cleans down to
        // nothing falls back to "Partagées".
        val nom = nomSur(album).ifBlank { "Partagées" }
        val resolver = context.contentResolver
        var derniere: Uri? = null
        var nombre = 0
        // Each Uri has its own runCatching, so one failing share neither stops the others nor
        // raises an error to the caller.
        uris.forEachIndexed { i, uri ->
            runCatching {
                // Checks run cheapest first, and the provider check comes before any stream of the
                // Uri is opened.
                if (!partageAccepte(context, uri)) return@runCatching
                if (!estImage(context, uri)) return@runCatching
                val mime = resolver.getType(uri) ?: return@runCatching
                // Any other image type keeps its real MIME_TYPE but gets a jpg extension in its
                // file name.
                val ext = when (mime) {
                    "image/png" -> "png"
                    "image/webp" -> "webp"
                    "image/heic" -> "heic"
                    else -> "jpg"
                }
                val values = ContentValues().apply {
                    // The millisecond time plus the index keeps the names apart when several
                    // images are copied within the same millisecond.
                    put(MediaStore.Images.Media.DISPLAY_NAME, "mia_${System.currentTimeMillis()}_$i.$ext")
                    put(MediaStore.Images.Media.MIME_TYPE, mime)
                    put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Mia/$nom")
                    // A pending entry stays hidden from other apps until IS_PENDING is cleared
                    // once the copy is verified.
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }
                val dest = resolver.insert(SOURCE, values) ?: return@runCatching
                // A null stream makes the !! throw, and copierBorne throws past its limit; both
                // count as a failed write and lead to deletion below.
                val ecrit = runCatching {
                    resolver.openInputStream(uri).use { inp ->
                        resolver.openOutputStream(dest).use { out -> copierBorne(inp!!, out!!) }
                    }
                    true
                }.getOrDefault(false)
                // The saved copy goes through the same decode check as the source.
                if (ecrit && estImage(context, dest)) {
                    resolver.update(dest, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
                    nombre++
                    derniere = dest
                } else {
                    // Copie partielle (flux coupé) ou contenu finalement illisible :
                    // on ne le garde pas, un fichier à moitié écrit serait du vide.
                    resolver.delete(dest, null, null)
                }
            }
        }
        // L'identifiant Android de l'album, lu sur la dernière photo enregistrée.
        val bucketId = derniere?.let { uri ->
            runCatching {
                // If this lookup fails, the album id comes back null while the count of saved
                // photos stays correct.
                resolver.query(uri, arrayOf(MediaStore.Images.Media.BUCKET_ID), null, null, null)?.use { c ->
                    if (c.moveToFirst()) c.getString(0) else null
                }
            }.getOrNull()
        }
        // When nothing is saved, the result is (null, 0).
        return Pair(bucketId, nombre)
    }

    /** Copie le flux en s'arrêtant à une borne, pour qu'une image
     *  délibérément énorme ne s'écrive pas intégralement. Longueur inconnue
     *  d'avance, donc on compte en lisant. */
    internal fun copierBorne(inp: java.io.InputStream, out: java.io.OutputStream, max: Long = 50L * 1024 * 1024) {
        // Reads in 64 KiB chunks, and total counts the bytes read so far.
        val buf = ByteArray(65536)
        var total = 0L
        while (true) {
            val n = inp.read(buf)
            if (n < 0) break
            total += n
            // The check comes before the write, so the chunk that crosses the limit is never
            // written. With the default limit of 52,428,800 bytes, a stream reaching 52,428,801
            // bytes throws, leaving at most the earlier chunks in out.
            if (total > max) error("photo trop grande")
            out.write(buf, 0, n)
        }
    }

    /** L'image est-elle un contenu réel décodable ? Cherche les bornes sans
     *  charger les pixels — suffisant pour repérer une carte vide ou corrompue. */
    private fun estImage(context: Context, uri: Uri): Boolean {
        val mime = context.contentResolver.getType(uri) ?: return false
        if (!mime.startsWith("image/")) return false
        // inJustDecodeBounds fills only outWidth and outHeight, without allocating any pixels.
        val opts = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
        runCatching { context.contentResolver.openInputStream(uri)?.use { android.graphics.BitmapFactory.decodeStream(it, null, opts) } }
        // A decode failure is swallowed and shows up here as dimensions that are not positive; an
        // image/heic type passes even when no bounds were read.
        return (opts.outWidth > 0 && opts.outHeight > 0) || context.contentResolver.getType(uri) == "image/heic"
    }

    /**
     * Vrai si ce lien vient d'un vrai fournisseur de contenus d'une autre
     * appli. `content://<appli>/…` désigne un fichier interne de cette appli,
     * et les fournisseurs système sensibles (contacts, SMS, agenda…) sont
     * refusés.
     */
    fun partageAccepte(context: Context, uri: Uri): Boolean {
        if (uri.scheme != "content") return false
        // An empty authority, or one containing '@', is refused before any other check.
        val auth = uri.authority?.takeIf { it.isNotBlank() && '@' !in it } ?: return false
        // Refuses this package's own authority and any authority prefixed with it.
        if (auth == context.packageName || auth.startsWith("${context.packageName}.")) return false
        if (auth.lowercase() in FOURNISSEURS_REFUSES) return false
        // No installed provider for the authority, or a lookup error, means refusal.
        val info = runCatching { context.packageManager.resolveContentProvider(auth, 0) }.getOrNull() ?: return false
        return info.packageName != context.packageName
    }

    /**
     * Matched exactly against the lowercased authority, so only these names are refused, not their
     * subdomains.
     */
    private val FOURNISSEURS_REFUSES = setOf(
        "contacts", "com.android.contacts", "call_log", "sms", "mms", "mms-sms",
        "com.android.calendar", "settings", "telephony", "icc", "user_dictionary",
        "browser", "com.android.browser",
    )

    /** Nom d'album sûr (pas de séparateur de chemin, ni ..). */
    fun nomSur(name: String): String {
        // Separators and reserved characters become spaces, each ".." becomes a space, and runs of
        // whitespace shrink to one space.
        val clean = name
            .replace(Regex("[\\\\/:*?\"<>|]"), " ")
            .replace("..", " ")
            .replace(Regex("\\s+"), " ")
            .trim()
        // Truncates to 60 characters after cleaning.
        return clean.take(60)
    }

    /** Les photos d'un album, les plus récentes d'abord. */
    fun photos(context: Context, bucketId: String, max: Int): List<PhotoTel> = runCatching {
        val cols = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_ADDED
        )
        context.contentResolver.query(
            SOURCE, cols,
            MediaStore.Images.Media.BUCKET_ID + " = ?",
            arrayOf(bucketId),
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { c ->
            buildList {
                // Stops at max rows, so a max of 0 or less yields nothing.
                while (c.moveToNext() && size < max) {
                    // DATE_TAKEN vaut 0 sur certaines photos : on retombe sur
                    // DATE_ADDED (en secondes, d'où le passage en millisecondes).
                    val prise = c.getLong(1)
                    // Example: a DATE_TAKEN of 0 with a DATE_ADDED of 5 gives 5000 ms.
                    val date = prise.takeIf { it > 0 } ?: (c.getLong(2) * 1000L)
                    add(PhotoTel(ContentUris.withAppendedId(SOURCE, c.getLong(0)), date))
                }
            }
        }
    }.getOrNull().orEmpty()

    /** Une vignette, sans charger l'image entière (le ContentResolver la
     *  fabrique lui-même). Null si elle ne peut pas être produite. */
    fun vignette(context: Context, uri: Uri, taille: Int = 320): android.graphics.Bitmap? =
        runCatching { context.contentResolver.loadThumbnail(uri, android.util.Size(taille, taille), null) }.getOrNull()
}
