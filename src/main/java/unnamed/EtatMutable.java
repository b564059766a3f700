/*
 * Stands for androidx.compose.runtime.MutableState<T> (getValue / setValue), as the Kotlin callbacks
 * declare it. Implemented by gb4.Reel around the real state.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public interface EtatMutable<T> extends MutableState<T> {
}
