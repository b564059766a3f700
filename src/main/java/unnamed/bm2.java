/*
 * Stands for androidx.compose.material3.MaterialTheme's current values (colorScheme, typography) under
 * shrunk names: a = the colour scheme, b = the typography. The other names of the group (ThemeValues,
 * ThemeData, ThemeColors) extend it with their own spellings, so the one object that the theme locals
 * give (ColorsLocal) reads under every name. Styles holds the typography's text styles.
 */
package unnamed;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.Typography;

import java.util.Objects;

public class bm2 {
    /** The real colour scheme and typography. */
    public final ColorScheme reelCouleurs;
    public final Typography reelTypographie;

    public final sa0 a;
    public final Styles b;

    protected final Palette palette0;
    protected final Styles styles0;

    public bm2(ColorScheme couleurs, Typography typographie) {
        this.reelCouleurs = couleurs;
        this.reelTypographie = typographie;
        this.palette0 = new Palette(couleurs);
        this.styles0 = new Styles(typographie);
        this.a = palette0;
        this.b = styles0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof bm2 && ((bm2) other).reelCouleurs.equals(reelCouleurs)
                && ((bm2) other).reelTypographie.equals(reelTypographie);
    }

    @Override
    public int hashCode() {
        return Objects.hash(reelCouleurs, reelTypographie);
    }

    /**
     * androidx.compose.material3.Typography: its text styles under their own names, the shrunk ones
     * (constructor order: h = titleMedium, k = bodyMedium, l = bodySmall) and the names the app's files
     * gave some of them (titleStyle = titleLarge, bodyStyle / body = bodyLarge, buttonStyle /
     * labelStyle = labelLarge, noteStyle = bodySmall).
     */
    public static final class Styles {
        public final Typography reel;
        public final ColorValue displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium,
                headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge,
                labelMedium, labelSmall;
        public final ColorValue h, k, l;
        public final ColorValue titleStyle, bodyStyle, body, buttonStyle, labelStyle, noteStyle;

        public Styles(Typography reel) {
            this.reel = reel;
            displayLarge = new ColorValue(reel.getDisplayLarge());
            displayMedium = new ColorValue(reel.getDisplayMedium());
            displaySmall = new ColorValue(reel.getDisplaySmall());
            headlineLarge = new ColorValue(reel.getHeadlineLarge());
            headlineMedium = new ColorValue(reel.getHeadlineMedium());
            headlineSmall = new ColorValue(reel.getHeadlineSmall());
            titleLarge = new ColorValue(reel.getTitleLarge());
            titleMedium = new ColorValue(reel.getTitleMedium());
            titleSmall = new ColorValue(reel.getTitleSmall());
            bodyLarge = new ColorValue(reel.getBodyLarge());
            bodyMedium = new ColorValue(reel.getBodyMedium());
            bodySmall = new ColorValue(reel.getBodySmall());
            labelLarge = new ColorValue(reel.getLabelLarge());
            labelMedium = new ColorValue(reel.getLabelMedium());
            labelSmall = new ColorValue(reel.getLabelSmall());
            h = titleMedium;
            k = bodyMedium;
            l = bodySmall;
            titleStyle = titleLarge;
            bodyStyle = bodyLarge;
            body = bodyLarge;
            buttonStyle = labelLarge;
            labelStyle = labelLarge;
            noteStyle = bodySmall;
        }
    }
}
