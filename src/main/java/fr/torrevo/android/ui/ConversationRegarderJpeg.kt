package fr.torrevo.android.ui

import android.content.Context
import android.net.Uri

/** La photo en JPEG, ou null en cas d'échec */
private suspend fun jpegReduitSansEchec(context: Context, uri: Uri): ByteArray? =
    runCatching { jpegReduit(context, uri, 1600) }.getOrNull()
