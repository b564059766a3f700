/*
 * Turns a horizontal swipe on a settings-card row into a pixel offset held in balayage. On
 * release, the row snaps open, closes, or fires the removal callback and then closes. A cancelled
 * gesture always returns the offset to zero.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class LigneCarteReglageDragHandler(
    private val ouvert: Float,
    private val balayage: MutableFloatState,
    private val retirerA: State<() -> Unit>,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // ouvert is multiplied by density, so it arrives in dp and every threshold below is in
        // pixels.
        val f = density * ouvert
        detectHorizontalDragGestures(
            onDragEnd = { onDragEnd(f, balayage, retirerA) },
            onHorizontalDrag = { target, delta -> onDrag(f, balayage, target, delta) },
            onDragCancel = { resetOffset(balayage) },
        )
    }

    companion object {
        private fun onDragEnd(ouvert: Float, balayage: MutableFloatState, retirerA: State<() -> Unit>) {
            val seuilRetrait = 1.6f * ouvert
            val cible =
                when {
                    // ouvert is expected to be negative, meaning a leftward swipe. With ouvert =
                    // -80 px, a release past -128 removes the row and resets to 0. A release
                    // between -128 and -40, such as -60, snaps open to -80. Anything nearer zero
                    // closes.
                    balayage.floatValue < seuilRetrait -> {
                        // Reading retirerA through State at release time runs the callback that is
                        // current then.
                        retirerA.value()
                        0f
                    }
                    balayage.floatValue < ouvert / 2f -> ouvert
                    else -> 0f
                }
            balayage.floatValue = cible
        }

        private fun onDrag(ouvert: Float, balayage: MutableFloatState, target: PointerInputChange, delta: Float) {
            // coerceIn needs ouvert * 2.2 to be at most 0, so ouvert must not be positive.
            balayage.floatValue = (balayage.floatValue + delta).coerceIn(ouvert * 2.2f, 0f)
        }

        private fun resetOffset(balayage: MutableFloatState) {
            balayage.floatValue = 0f
        }
    }
}
