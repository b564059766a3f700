/*
 * Where PendingEntryFunction parks its caller for its kind 1: a flag whose state says a caller
 * waits, and the continuation that resumes it.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CancellableContinuation

class PendingSlot(val flag: Flag = Flag()) {
    class Flag {
        val state: MutableState<Boolean> = mutableStateOf(false)
    }

    @Volatile
    var continuation: CancellableContinuation<kotlin.Unit>? = null
}
