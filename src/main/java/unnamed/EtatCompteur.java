/*
 * Stands for androidx.compose.runtime.MutableIntState: a remembered counter. Implemented by k63 around the real
 * state.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;

public interface EtatCompteur extends MutableIntState {
}
