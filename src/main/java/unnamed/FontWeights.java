/*
 * Stands for androidx.compose.ui.text.font.FontWeight (the type) and its Companion: Normal, emphasis =
 * SemiBold. It wraps the real weight (reel).
 */
package unnamed;

import androidx.compose.ui.text.font.FontWeight;

public final class FontWeights {
    public static final FontWeights Normal = new FontWeights(FontWeight.Companion.getNormal());
    public static final FontWeights emphasis = new FontWeights(FontWeight.Companion.getSemiBold());

    public final FontWeight reel;

    private FontWeights(FontWeight reel) {
        this.reel = reel;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FontWeights && ((FontWeights) other).reel.equals(reel);
    }

    @Override
    public int hashCode() {
        return reel.hashCode();
    }
}
