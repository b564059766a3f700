/*
 * Stands for MaterialTheme's current values (as bm2): typography = the typography.
 */
package unnamed;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.Typography;

public class ThemeValues extends bm2 {
    public final Styles typography;

    public ThemeValues(ColorScheme couleurs, Typography typographie) {
        super(couleurs, typographie);
        this.typography = styles0;
    }
}
