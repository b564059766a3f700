package fr.torrevo.android.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/** Charge l'image de [url] avec [chargerImage]. */
internal fun imageRssLoad(
    ctx: Context,
    url: String?,
) = chargerImage(ctx, url)

/** Le client HTTP des images distantes (articles, publications). */
private val HTTP_IMAGES = OkHttpClient.Builder()
    .connectTimeout(15, TimeUnit.SECONDS)
    .readTimeout(30, TimeUnit.SECONDS)
    .build()

/**
 * Télécharge l'image de [url] (http ou https) et la décode, réduite pour que son plus grand côté
 * ne dépasse pas deux fois [taille] pixels. Null sans adresse, sur un échec réseau ou une image
 * illisible. À appeler hors du fil principal.
 */
internal fun chargerImage(context: Context, url: String?, taille: Int = 480): Bitmap? {
    if (url.isNullOrBlank() || !(url.startsWith("https://") || url.startsWith("http://"))) return null
    val octets = runCatching {
        HTTP_IMAGES.newCall(Request.Builder().url(url).get().build()).execute().use { reponse ->
            if (!reponse.isSuccessful) null else reponse.body?.bytes()
        }
    }.getOrNull() ?: return null
    // Les dimensions d'abord, pour ne décoder que la taille utile.
    val bornes = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeByteArray(octets, 0, octets.size, bornes)
    if (bornes.outWidth <= 0 || bornes.outHeight <= 0) return null
    var echelle = 1
    while (maxOf(bornes.outWidth, bornes.outHeight) / (echelle * 2) >= taille) echelle *= 2
    val options = BitmapFactory.Options().apply { inSampleSize = echelle }
    return BitmapFactory.decodeByteArray(octets, 0, octets.size, options)
}
