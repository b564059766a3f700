/*
 * Handles taps on the map. A double tap calls zoomer with 1.0 at the tap coordinates. A single tap
 * calls the choice callback with null, whatever the position.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class CarteOsmZoom(private val controle: ControleCarte, private val choisir: (Int?) -> Unit) {
    suspend operator fun invoke(kb: PointerInputScope) {
        // Because onDoubleTap is set, detectTapGestures waits out the double-tap window before it
        // fires onTap.
        kb.detectTapGestures(
            onDoubleTap = { zoomerAuPoint(controle, it) },
            onTap = { appelerChoix(choisir, it) },
        )
    }

    private companion object {
        private fun zoomerAuPoint(carte: ControleCarte, offset: Offset) {
            carte.zoomer(1.0, offset.x.toDouble(), offset.y.toDouble())
        }

        private fun appelerChoix(choisir: (Int?) -> Unit, offset: Offset) {
            choisir(null)
        }
    }
}
