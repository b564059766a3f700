/*
 * Returns the album list by delegating entirely to Albums.lister.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.AlbumTel
import fr.torrevo.android.modules.Albums

suspend fun listerAlbums(ctx: Context): List<AlbumTel> = Albums.lister(ctx)
