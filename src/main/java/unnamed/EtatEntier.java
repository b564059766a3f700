/*
 * Stands for androidx.compose.runtime.MutableIntState: lire = getIntValue, ecrire = setIntValue.
 * Implemented by k63 around the real state.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;

public interface EtatEntier extends MutableIntState {
    default int lire() {
        return getIntValue();
    }

    default void ecrire(int value) {
        setIntValue(value);
    }
}
