/*
 * Copies the given image uris through Albums.copier with n and returns the album id and the number
 * of photos copied.
 */
package fr.torrevo.android.ui

import android.content.Context
import android.net.Uri
import fr.torrevo.android.modules.Albums

suspend fun copierPhotos(ctx: Context, n: String, uris: List<Uri>): Pair<String?, Int> =
    Albums.copier(ctx, n, uris)
