/*
 * Stands for the increment of an androidx.compose.runtime.MutableIntState (ajouter: intValue += n).
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;

public final class EtatOps {
    private EtatOps() {
    }

    public static void ajouter(MutableIntState etat, int n) {
        etat.setIntValue(etat.getIntValue() + n);
    }
}
