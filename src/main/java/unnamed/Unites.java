/*
 * Stands for androidx.compose.ui.unit.TextUnitKt: enSp = getSp(int), creer = TextUnit(value, type)
 * (pack); on the packed form of a TextUnit (a long).
 */
package unnamed;

import androidx.compose.ui.unit.TextUnitKt;

public final class Unites {
    private Unites() {
    }

    public static long enSp(int value) {
        return TextUnitKt.getSp(value);
    }

    public static long creer(long unitType, float value) {
        return TextUnitKt.pack(unitType, value);
    }
}
