/*
 * Stands for androidx.compose.foundation.ScrollKt.verticalScroll(modifier, state, enabled) (scroll).
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier

object Scrolling {
    /**
     * A null modifier falls back to the empty Modifier. A ScrollPosition state is unwrapped to its
     * ScrollState. Any other state must be a ScrollState, or the cast throws ClassCastException.
     */
    @JvmStatic
    fun scroll(modifier: Modifier?, state: Any, enabled: Boolean): ModifierCompanion = ModifierCompanion.of(
        ModifierCompanion.reel(modifier ?: Modifier)
            .verticalScroll(if (state is ScrollPosition) state.reel else state as ScrollState, enabled)
    )
}
