/*
 * Drives the home entry animation as a short coroutine that advances a shared step value from
 * frame to frame.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.withFrameNanos

/** Fait passer l'étape d'animation de l'accueil à 1 puis à 2, au fil des trames. */
class EtapesAccueil(private val etape: MutableIntState) {
    suspend fun animer() {
        // Waits for the next frame before step 1, then for two more frames before step 2.
        withFrameNanos { }
        etape.intValue = 1
        withFrameNanos { }
        withFrameNanos { }
        etape.intValue = 2
    }
}
