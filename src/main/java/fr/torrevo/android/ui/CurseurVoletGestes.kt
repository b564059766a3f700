/*
 * Pointer handler that maps horizontal drags onto a value between 0 and 1 through the four
 * lambdas, reading the current value and width afresh on every drag step and calling finActuelle
 * when the drag ends.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class CurseurVoletGestes(
    private val finActuelle: () -> Unit,
    private val actuelle: () -> Float,
    private val largeur: () -> Int,
    private val changer: (Float) -> Unit,
) : PointerInputEventHandler {
    // Le glissement horizontal déplace le curseur proportionnellement à la largeur, borné entre 0 et 1.
    override suspend fun PointerInputScope.invoke() {
        detectHorizontalDragGestures(onDragEnd = { finActuelle() }) { evenement, decalage ->
            evenement.consume()
            // For example, 0.5 plus a 100 px drag on a 400 px width gives 0.75, while a -300 px
            // drag gives -0.25, clamped to 0.
            changer((actuelle() + decalage / largeur()).coerceIn(0f, 1f))
        }
    }
}
