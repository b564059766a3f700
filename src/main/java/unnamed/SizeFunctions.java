/*
 * Stands for androidx.compose.ui.unit.TextUnitKt: sp = getSp(int), em = getEm(double),
 * checkArithmetic (a TextUnit used in arithmetic must be specified), pack(unit type, value); on the
 * packed form of a TextUnit (a long).
 */
package unnamed;

import androidx.compose.ui.unit.TextUnitKt;

public final class SizeFunctions {
    private SizeFunctions() {
    }

    public static long sp(int value) {
        return TextUnitKt.getSp(value);
    }

    public static long em(double value) {
        return TextUnitKt.getEm(value);
    }

    public static void checkArithmetic(long textUnit) {
        if ((textUnit & 0xFF00000000L) == 0L) {
            throw new IllegalArgumentException("Cannot perform operation for Unspecified type.");
        }
    }

    public static long pack(long unitType, float value) {
        return TextUnitKt.pack(unitType, value);
    }
}
