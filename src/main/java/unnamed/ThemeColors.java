/*
 * Stands for MaterialTheme's current values (as bm2), the object that the theme locals give: palette /
 * couleurs = the colour scheme, styles / textStyles = the typography (colors and typography inherited).
 * of(scheme, typography) keeps the last one built, so the value stays the same while the theme does.
 */
package unnamed;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.Typography;

public final class ThemeColors extends ThemeData {
    public final Palette palette;
    public final Couleurs couleurs;
    public final Styles styles;
    public final Styles textStyles;

    private static volatile ThemeColors dernier;

    public ThemeColors(ColorScheme couleurs, Typography typographie) {
        super(couleurs, typographie);
        this.palette = palette0;
        this.couleurs = palette0;
        this.styles = styles0;
        this.textStyles = styles0;
    }

    static ThemeColors of(ColorScheme couleurs, Typography typographie) {
        ThemeColors d = dernier;
        if (d == null || d.reelCouleurs != couleurs || d.reelTypographie != typographie) {
            d = new ThemeColors(couleurs, typographie);
            dernier = d;
        }
        return d;
    }
}
