/*
 * Stands for androidx.compose.ui.unit.Dp.compareTo (compare): Float.compare on two dp values.
 */
package unnamed;

public final class FloatCompare {
    private FloatCompare() {
    }

    public static int compare(float a, float b) {
        return Float.compare(a, b);
    }
}
