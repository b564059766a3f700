/*
 * Stands for MaterialTheme's local of current values (as ColorsLocal): THEME, theme.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocal;

public final class ThemeLocals {
    private ThemeLocals() {
    }

    public static final CompositionLocal<ThemeColors> THEME = ColorsLocal.local;
    public static final CompositionLocal<ThemeColors> theme = ColorsLocal.local;
}
