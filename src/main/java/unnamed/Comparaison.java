/*
 * Stands for androidx.compose.ui.unit.Dp.compareTo (comparer): Float.compare on two dp values.
 */
package unnamed;

public final class Comparaison {
    private Comparaison() {
    }

    public static int comparer(float a, float b) {
        return Float.compare(a, b);
    }
}
