/*
 * Stands for androidx.compose.ui.input.pointer.PointerInputChange (a pointer change handed to a
 * gesture callback). It wraps the real change (reel).
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputChange;

public final class GestureChange {
    public final PointerInputChange reel;

    public GestureChange(PointerInputChange reel) {
        this.reel = reel;
    }
}
