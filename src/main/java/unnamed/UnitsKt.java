/*
 * Stands for androidx.compose.ui.unit.TextUnitKt.getSp(int), on the packed form of a TextUnit (a long).
 */
package unnamed;

import androidx.compose.ui.unit.TextUnitKt;

public final class UnitsKt {
    private UnitsKt() {
    }

    public static long sp(int value) {
        return TextUnitKt.getSp(value);
    }
}
