/*
 * Stands for androidx.compose.ui.text.font.FontWeight.Companion.Normal (STANDARD).
 */
package unnamed;

import androidx.compose.ui.text.font.FontWeight;

public final class ColorConstants {
    /**
     * FontWeight.Normal, read once from the Compose companion when this holder class loads.
     */
    public static final FontWeight STANDARD = FontWeight.Companion.getNormal();

    private ColorConstants() {
    }
}
