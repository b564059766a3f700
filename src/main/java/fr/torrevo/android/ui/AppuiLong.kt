/*
 * Detects a long press before child handlers see it. It waits for a down, then runs appuiLongAvant
 * under the platform long-press timeout. If the timeout wins, it gives haptic feedback, runs the
 * action and swallows the rest of the gesture.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Appui long sur la passe Initial : au terme du délai, signal haptique et
 * action, puis tous les événements sont consommés jusqu'au relâchement.
 * Un glissement ou un relâchement avant le délai l'annulent.
 *
 * @param retour Retour haptique (joué au déclenchement).
 * @param action Action déclenchée au terme du délai d'appui.
 */
internal suspend fun AwaitPointerEventScope.appuiLong(retour: HapticFeedback, action: State<() -> Unit>) {
    val down =
        awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    // appuiLongAvant only ever returns true, so a null result means the timeout expired while the
    // finger stayed down and still.
    val long = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) { appuiLongAvant(down) } == null
    if (!long) return
    retour.performHapticFeedback(HapticFeedbackType.LongPress)
    action.value()
    while (true) {
        val ev = awaitPointerEvent(PointerEventPass.Initial)
        // Consuming on the Initial pass hides the rest of the gesture from child handlers, so the
        // press that triggered the action is not also handled as their tap or drag.
        ev.changes.forEach { it.consume() }
        if (ev.changes.isEmpty() || ev.changes.none { it.pressed }) break
    }
}
