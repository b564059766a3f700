/*
 * Stands for androidx.compose.ui.input.pointer.PointerInputChange (a pointer change handed to a
 * gesture callback). It wraps the real change (reel).
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputChange;

public final class gb3 {
    public final PointerInputChange reel;

    public gb3(PointerInputChange reel) {
        this.reel = reel;
    }
}
