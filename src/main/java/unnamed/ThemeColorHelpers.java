/*
 * Stands for androidx.compose.material3.ColorSchemeKt.getValue(ColorSchemeKeyTokens, composer, changed):
 * the colour of the current scheme for a colour token, given by its ordinal (10 OnPrimaryContainer,
 * 17 OnSurface, 34 Surface, 38 SurfaceContainerHighest, ...), as a packed colour.
 */
package unnamed;

import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.tokens.ColorSchemeKeyTokens;

public final class ThemeColorHelpers {
    private ThemeColorHelpers() {
    }

    public static long tokenColor(androidx.compose.runtime.Composer composer, int token) {
        return ColorSchemeKt.getValue(ColorSchemeKeyTokens.values()[token], composer, 0);
    }
}
