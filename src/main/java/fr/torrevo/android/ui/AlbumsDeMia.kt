/*
 * Delegates to Albums.deMia, returning its albums for the given context.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.AlbumTel
import fr.torrevo.android.modules.Albums

suspend fun albumsDeMia(ctx: Context): List<AlbumTel> = Albums.deMia(ctx)
