/*
 * Stands for androidx.compose.foundation.layout.Arrangement.Top (TOP, column, top).
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;

public final class Arrangements {
    private Arrangements() {
    }

    /**
     * Read once when the class loads, so column and top hold the same object and compare equal
     * with ==.
     */
    public static final Arrangement.Vertical TOP = Arrangement.INSTANCE.getTop();
    public static final Arrangement.Vertical column = TOP;
    public static final Arrangement.Vertical top = TOP;
}
