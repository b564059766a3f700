package fr.torrevo.android.ui

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import fr.torrevo.android.modules.Maison

/** Decode l'image de la piece a 640 px au plus. */
suspend fun imageDecodee(m: Maison, id: String) =
    decoder(m.image(id), 640)

/**
 * Décode les octets d'une image, réduite par puissances de deux tant que son plus grand côté
 * reste d'au moins [taille] pixels. Null si l'image est illisible.
 */
internal fun decoder(octets: ByteArray, taille: Int): ImageBitmap? {
    val bornes = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeByteArray(octets, 0, octets.size, bornes)
    if (bornes.outWidth <= 0 || bornes.outHeight <= 0) return null
    var echelle = 1
    while (maxOf(bornes.outWidth, bornes.outHeight) / (echelle * 2) >= taille) echelle *= 2
    val options = BitmapFactory.Options().apply { inSampleSize = echelle }
    return BitmapFactory.decodeByteArray(octets, 0, octets.size, options)?.asImageBitmap()
}
