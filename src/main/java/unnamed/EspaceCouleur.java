/*
 * Stands for androidx.compose.ui.graphics.colorspace.ColorSpace: it wraps the real colour space (reel).
 */
package unnamed;

import androidx.compose.ui.graphics.colorspace.ColorSpace;

public final class EspaceCouleur {
    public final ColorSpace reel;

    public EspaceCouleur(ColorSpace reel) {
        this.reel = reel;
    }
}
