/*
 * Stands for MaterialTheme's local of current values (colorScheme and typography), under its field
 * spellings. The real theme keeps the two in LocalColorScheme and LocalTypography; this local is
 * provided by no one and computes its value from those two where it is read, as a ThemeColors (which is
 * every facade name of the values). LOCAL is the same local as the composer's facade key.
 */
package unnamed;

import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalKt;

public final class ColorsLocal {
    private ColorsLocal() {
    }

    public static final CompositionLocal<ThemeColors> local = CompositionLocalKt.compositionLocalWithComputedDefaultOf(
            portee -> ThemeColors.of(portee.getCurrentValue(ColorSchemeKt.getLocalColorScheme()),
                    portee.getCurrentValue(TypographyKt.getLocalTypography())));
    public static final CompositionLocal<ThemeColors> theme = local;
    public static final CompositionLocal<ThemeColors> themeColors = local;
    public static final CompositionLocal<ThemeColors> THEME = local;
    public static final CompositionLocal<ThemeColors> key = local;
    public static final CompositionLocal<ThemeColors> localThemeColors = local;
    public static final CompositionLocalKey LOCAL = new CompositionLocalKey(local);
}
