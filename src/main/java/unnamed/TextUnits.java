/*
 * Stands for androidx.compose.ui.unit.TextUnitKt.getSp(int) (sp) and TextUnit.getValue (value: the float
 * in the low 32 bits), on the packed form of a TextUnit (a long).
 */
package unnamed;

import androidx.compose.ui.unit.TextUnitKt;

public final class TextUnits {
    private TextUnits() {
    }

    public static long sp(int value) {
        return TextUnitKt.getSp(value);
    }

    public static float value(long textUnit) {
        return Float.intBitsToFloat((int) textUnit);
    }
}
