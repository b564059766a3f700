/*
 * Stands for androidx.compose.ui.text.font.FontWeight.Companion: l = SemiBold, m = Bold (real font
 * weights, which real Text takes as they are).
 */
package unnamed;

import androidx.compose.ui.text.font.FontWeight;

public final class vh1 {
    public static final FontWeight l = FontWeight.Companion.getSemiBold();
    public static final FontWeight m = FontWeight.Companion.getBold();

    private vh1() {
    }
}
