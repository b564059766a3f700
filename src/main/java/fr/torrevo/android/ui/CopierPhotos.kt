/*
 * Copies the given image uris through Albums.copier with n and returns the resulting album list.
 */
package fr.torrevo.android.ui

import android.content.Context
import android.net.Uri
import fr.torrevo.android.modules.Albums

suspend fun copierPhotos(ctx: Context, n: String, uris: List<Uri>): List<Album> =
    Albums.copier(ctx, n, uris)
