/*
 * Holds one media track's display state: title, artist, source app, playing flag, optional artwork
 * and open intent.
 */
package fr.torrevo.android.modules

import android.app.PendingIntent
import android.graphics.Bitmap

data class Morceau(
    val titre: String,
    val artiste: String,
    val app: String,
    val enLecture: Boolean,
    val pochette: Bitmap? = null,
    val ouvrir: PendingIntent? = null,
    val paquet: String = "",
    val quand: Long = 0,
    val sansSession: Boolean = false
)
