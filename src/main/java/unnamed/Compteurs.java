/*
 * Stands for the increment of an androidx.compose.runtime.MutableIntState (incrementer: intValue += n).
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;

public final class Compteurs {
    private Compteurs() {
    }

    public static void incrementer(MutableIntState etat, int n) {
        etat.setIntValue(etat.getIntValue() + n);
    }
}
