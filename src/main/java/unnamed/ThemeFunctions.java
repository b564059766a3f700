/*
 * Stands for androidx.compose.material3.MaterialThemeKt.MaterialTheme(colorScheme, shapes, typography,
 * content, composer, changed, default) (applyTheme) and MaterialTheme's local of current values
 * (LOCAL_THEME, as ColorsLocal). The content is a facade lambda, which real Compose invokes as a Function2.
 */
package unnamed;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.CompositionLocal;

import kotlin.jvm.functions.Function2;

public final class ThemeFunctions {
    private ThemeFunctions() {
    }

    public static final CompositionLocal<ThemeColors> LOCAL_THEME = ColorsLocal.local;

    public static void applyTheme(ColorScheme colorScheme, Shapes shapes, Typography typography, Object content,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        MaterialThemeKt.MaterialTheme(colorScheme, shapes, typography, (Function2) content, composer, changed, defaults);
    }
}
