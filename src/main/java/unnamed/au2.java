/*
 * Stands for androidx.compose.runtime.MutableIntState: a version counter, recast from the State it was handed as. Implemented by k63 around the real
 * state.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;

public interface au2 extends MutableIntState {
}
