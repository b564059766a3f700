/*
 * Stands for androidx.compose.runtime.MutableState: holder fields of the app's singletons (getValue / setValue). Implemented by gb4.Reel around the real
 * state.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

@SuppressWarnings("rawtypes")
public interface EtatObservable<T> extends MutableState<T> {
}
