/*
 * Stands for MaterialTheme's local of current values (as ColorsLocal): a.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocal;

public final class em2 {
    private em2() {
    }

    public static final CompositionLocal<ThemeColors> a = ColorsLocal.local;
}
