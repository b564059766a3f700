package fr.torrevo.android.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import fr.torrevo.android.modules.Albums

/** Vignette d'une image, à la taille par défaut d'[Albums.vignette], ou `null`. */
suspend fun vignetteImage(ctx: Context, uri: Uri): Bitmap? = Albums.vignette(ctx, uri)
