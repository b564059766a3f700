/*
 * Suspend block that loads an installed app's icon through the package manager, converts it to an
 * ImageBitmap and stores it in ICONES_APPLIS under the package name.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.CoroutineScope

internal class IconeAppliSuspend(private val ctx: Context, private val paquet: String) :
    suspend (CoroutineScope) -> ImageBitmap? {
    /**
     * Any failure, such as an unknown package, yields null and leaves ICONES_APPLIS untouched; the
     * scope is unused.
     */
    override suspend fun invoke(portee: CoroutineScope): ImageBitmap? =
        runCatching { ctx.packageManager.getApplicationIcon(paquet).toBitmap().asImageBitmap() }.getOrNull()?.also { ICONES_APPLIS[paquet] = it }
}

/** Icônes d'applis déjà lues, par nom de paquet. */
internal val ICONES_APPLIS = mutableStateMapOf<String, ImageBitmap>()
