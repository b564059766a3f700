package fr.torrevo.android.ui

import android.content.Context
import android.net.Uri

/** La ou les images à envoyer : les images d'une vidéo, ou la photo en JPEG */
private suspend fun imagesOuPhoto(
    video: Boolean, context: Context, uriVideo: Uri, uriPhoto: Uri,
): List<ByteArray> =
    if (video) imagesVideo(context, uriVideo)
    else listOf(jpegReduit(context, uriPhoto))
