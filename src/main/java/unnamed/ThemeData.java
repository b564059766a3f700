/*
 * Stands for MaterialTheme's current values (as bm2): colors = the colour scheme.
 */
package unnamed;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.Typography;

public class ThemeData extends ThemeValues {
    public final Palette colors;

    public ThemeData(ColorScheme couleurs, Typography typographie) {
        super(couleurs, typographie);
        this.colors = palette0;
    }
}
