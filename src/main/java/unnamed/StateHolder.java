/*
 * Stands for androidx.compose.runtime.MutableState: a state read and written as value. Implemented by gb4.Reel around the real
 * state.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

@SuppressWarnings("rawtypes")
public interface StateHolder extends MutableState {
}
