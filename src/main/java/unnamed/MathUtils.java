/* Stands for kotlin.math.MathKt.roundToLong(double). */
package unnamed;

import kotlin.math.MathKt;

public final class MathUtils {
    private MathUtils() {
    }

    public static long roundToLong(double x) {
        // Ties round toward positive infinity (2.5 gives 3, -2.5 gives -2); NaN throws
        // IllegalArgumentException.
        return MathKt.roundToLong(x);
    }
}
