/*
 * Reads saved RSS favourites through a new FavorisRss on ctx.
 */
package fr.torrevo.android.modules

import android.content.Context

suspend fun lireFavorisRss(ctx: Context) = FavorisRss(ctx).lire()
