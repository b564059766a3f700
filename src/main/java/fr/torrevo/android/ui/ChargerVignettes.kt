package fr.torrevo.android.ui

import android.content.Context
import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import fr.torrevo.android.modules.Albums

/** Vignettes des images, en taille 480 ; les images sans vignette sont omises. */
suspend fun chargerVignettes(uris: List<Uri>, ctx: Context): List<ImageBitmap> =
    uris.mapNotNull { uri -> Albums.vignette(ctx, uri, 480)?.asImageBitmap() }
