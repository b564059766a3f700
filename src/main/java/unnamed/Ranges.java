/*
 * Stands for kotlin.ranges.RangesKt: until(Int, Int) and coerceIn(Int, Int, Int) (clamp).
 */
package unnamed;

import kotlin.ranges.RangesKt;

public final class Ranges {

    private Ranges() {
    }

    public static IntRange until(int debut, int fin) {
        return new IntRange(RangesKt.until(debut, fin));
    }

    public static int clamp(int valeur, int minimum, int maximum) {
        return RangesKt.coerceIn(valeur, minimum, maximum);
    }
}
