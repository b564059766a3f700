/*
 * Turns a video or image URI into JPEG bytes whose longest side is at most maxSize pixels.
 * imagesVideo samples several frames from one retriever and always releases it, while jpegReduit
 * opens the image stream twice: once to read its size, once to decode it.
 */
package fr.torrevo.android.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.ByteArrayOutputStream

/**
 * Extrait plusieurs images fixes d'une video, a intervalles reguliers.
 *
 * @param frameCount  nombre d'images a extraire
 * @param maxSize     taille max du cote le plus long, en pixels
 */
fun imagesVideo(
    context: Context,
    uri: Uri,
    frameCount: Int = 5,
    maxSize: Int = 640,
): List<ByteArray> {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(context, uri)
        // A missing or non-numeric duration becomes 0, so every frame is requested at time zero.
        val dureeMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            ?.toLongOrNull() ?: 0L
        val dureeUs = dureeMs * 1000L

        (0 until frameCount).mapNotNull { idx ->
            val tempsUs = if (frameCount == 1) 0L else dureeUs * idx / (frameCount - 1).coerceAtLeast(1) * 9L / 10L
            val frame = retriever.getFrameAtTime(tempsUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                ?: return@mapNotNull null
            val ratio = maxSize.toFloat() / maxOf(frame.width, frame.height)
            val reduite = if (ratio < 1f) Bitmap.createScaledBitmap(
                frame,
                (frame.width * ratio).toInt(),
                (frame.height * ratio).toInt(),
                true,
            ) else frame
            ByteArrayOutputStream().use { flux ->
                reduite.compress(Bitmap.CompressFormat.JPEG, 80, flux)
                flux.toByteArray()
            }
        }
    } finally {
        // Errors from release are ignored so they cannot replace the returned list or an exception
        // from the try.
        try { retriever.release() } catch (_: Throwable) {}
    }
}

/**
 * Decode une image depuis une URI, la reduit (sous-echantillonnage + mise a l'echelle)
 * afin qu'elle tienne dans `maxSize` pixels sur le plus grand cote, et renvoie le JPEG.
 * Evite de charger une photo pleine resolution en memoire.
 */
fun jpegReduit(context: Context, uri: Uri, maxSize: Int = 1024): ByteArray {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    // This pass fills only outWidth and outHeight; the stream is used up, so decoding opens it
    // again.
    context.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it, null, options) }

    var echantillon = 1
    var pleine = maxOf(options.outWidth, options.outHeight)
    // For a 4000 px side and maxSize 1024, the sample size stops at 2 because 4000 / 4 = 1000 is
    // below 1024.
    while (pleine / (echantillon * 2) >= maxSize) echantillon *= 2

    val optionsDecodage = BitmapFactory.Options().apply { inSampleSize = echantillon }
    var bitmap = context.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it, null, optionsDecodage) }!!

    // Continuing that example, the 2000 px decode gets a ratio of 0.512 and is scaled to 1024 px.
    val rapport = maxSize.toFloat() / maxOf(bitmap.width, bitmap.height)
    if (rapport < 1f) {
        bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * rapport).toInt(), (bitmap.height * rapport).toInt(), true)
    }
    return ByteArrayOutputStream().use { stream ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream)
        stream.toByteArray()
    }
}
