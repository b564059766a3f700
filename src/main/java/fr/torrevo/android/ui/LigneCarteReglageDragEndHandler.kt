/*
 * Forwards drag gestures to callbacks held in State, so each event calls the current lambda. A
 * start calls debutA, both the end and the cancel call finA, and each move reports only its
 * vertical delta to bougerA.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class LigneCarteReglageDragEndHandler(
    private val debutA: State<() -> Unit>,
    private val finA: State<() -> Unit>,
    private val bougerA: State<(Float) -> Unit>,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // The lambdas bind by position to onDragStart, onDragEnd, onDragCancel and onDrag.
        detectDragGestures(
            { position -> onPressStart(debutA, position) },
            { onPressCancel(finA) },
            { onPressEnd(finA) },
            { target, delta -> onDragMove(bougerA, target, delta) },
        )
    }

    companion object {
        private fun onPressStart(debutA: State<() -> Unit>, position: Offset) {
            debutA.value()
        }

        private fun onPressCancel(finA: State<() -> Unit>) {
            finA.value()
        }

        private fun onPressEnd(finA: State<() -> Unit>) {
            finA.value()
        }

        private fun onDragMove(bougerA: State<(Float) -> Unit>, target: PointerInputChange, delta: Offset) {
            // Consuming the change keeps other pointer handlers from acting on this drag.
            // Horizontal movement is dropped.
            target.consume()
            bougerA.value(delta.y)
        }
    }
}
