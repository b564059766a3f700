/*
 * Stands for androidx.compose.ui.graphics.ReusableGraphicsLayerScope under its minified names: h =
 * setScaleX, i = setScaleY, c = setAlpha. It wraps the real scope (reel) that Compose hands to a
 * graphicsLayer block (see so0.y).
 */
package unnamed;

import androidx.compose.ui.graphics.GraphicsLayerScope;

public final class cr3 implements gq1 {
    public final GraphicsLayerScope reel;

    public cr3(GraphicsLayerScope reel) {
        this.reel = reel;
    }

    public void h(float echelle) {
        reel.setScaleX(echelle);
    }

    public void i(float echelle) {
        reel.setScaleY(echelle);
    }

    public void c(float alpha) {
        reel.setAlpha(alpha);
    }
}
