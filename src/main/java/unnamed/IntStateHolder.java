/*
 * Stands for androidx.compose.runtime.MutableIntState: an int state handed to Accueil. Implemented by k63 around the real
 * state.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;

public interface IntStateHolder extends MutableIntState {
}
