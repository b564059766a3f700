/*
 * Stands for androidx.compose.runtime.MutableFloatState: the holder behind a delegated float ($delegate).
 * A real float state can be handed on as it is to the Kotlin functions that take one.
 */
package unnamed;

import androidx.compose.runtime.MutableFloatState;

public interface ValueHolder extends MutableFloatState {
}
