/*
 * Stands for androidx.compose.ui.text.font.FontWeight.Companion.Bold (FORT).
 */
package unnamed;

import androidx.compose.ui.text.font.FontWeight;

/**
 * Holds the Compose bold font weight, which is read once when the class loads.
 */
public final class PoidsPolice {
    public static final FontWeight FORT = FontWeight.Companion.getBold();

    private PoidsPolice() {
    }
}
