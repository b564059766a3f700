/*
 * Returns the album list by delegating entirely to Albums.lister.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Albums

suspend fun listerAlbums(ctx: Context): List<Album> = Albums.lister(ctx)
