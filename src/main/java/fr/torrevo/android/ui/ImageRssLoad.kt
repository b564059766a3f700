package fr.torrevo.android.ui

import android.content.Context

/** Charge l'image de [url] avec [chargerImage]. */
internal fun imageRssLoad(
    ctx: Context,
    url: String?,
) = chargerImage(ctx, url)
