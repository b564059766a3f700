/*
 * Stands for kotlin.ranges.RangesKt.coerceIn (borner), for Int and Float.
 */
package unnamed;

import kotlin.ranges.RangesKt;

public final class Bornes {

    private Bornes() {
    }

    /**
     * Returns minimum when valeur is below it and maximum when valeur is above it. coerceIn throws
     * IllegalArgumentException if minimum exceeds maximum.
     */
    public static int borner(int valeur, int minimum, int maximum) {
        return RangesKt.coerceIn(valeur, minimum, maximum);
    }

    /**
     * Works the same way for floats: borner(1.5f, 0f, 1f) returns 1f.
     */
    public static float borner(float valeur, float minimum, float maximum) {
        return RangesKt.coerceIn(valeur, minimum, maximum);
    }
}
