/*
 * Turns pinch, pan and zoom gestures on the map into calls to ControleCarte.transformer. The
 * detector also reports a rotation, but the companion function does not pass it on.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class CarteOsmTransformation(private val controle: ControleCarte) {
    suspend operator fun invoke(kb: PointerInputScope) {
        kb.detectTransformGestures { centroid, pan, zoom, rotation ->
            transformerCarte(controle, centroid, pan, zoom, rotation)
        }
    }

    private companion object {
        private fun transformerCarte(
            carte: ControleCarte,
            centroid: Offset,
            pan: Offset,
            zoom: Float,
            rotation: Float,
        ) {
            // Only centroid, pan and zoom reach the map control.
            carte.transformer(centroid, pan, zoom)
        }
    }
}
