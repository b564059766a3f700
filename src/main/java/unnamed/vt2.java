/*
 * Stands for androidx.compose.runtime.MutableFloatState: the offset accumulated by a card's swipe, handed to settleSwipe / dragBy / resetOffset.
 * A real float state can be handed on as it is to the Kotlin functions that take one.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;

public interface vt2 extends MutableFloatState {
}
