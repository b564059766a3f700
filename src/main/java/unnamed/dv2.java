/*
 * Stands for androidx.compose.runtime.MutableState: a state captured by the app's dispatchers. Implemented by gb4.Reel around the real
 * state.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

@SuppressWarnings("rawtypes")
public interface dv2 extends MutableState {
}
