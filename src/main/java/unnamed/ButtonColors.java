/*
 * Stands for androidx.compose.material3.ButtonDefaults: DEFAULTS = the object itself (held by a Bordure),
 * colors(container, content, composer) = buttonColors(containerColor, contentColor) of the current
 * scheme, outlinedColors(scheme) = the scheme's default outlined button colours; each as a ThemeBrush.
 */
package unnamed;

import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;

public final class ButtonColors {
    private ButtonColors() {
    }

    public static final Bordure DEFAULTS = new Bordure(ButtonDefaults.INSTANCE);

    public static ThemeBrush colors(long container, long content, androidx.compose.runtime.Composer composer) {
        ColorScheme scheme = composer.consume(ColorSchemeKt.getLocalColorScheme());
        // Unspecified (16) keeps the default disabled colours, as buttonColors does.
        return new ThemeBrush(ButtonDefaults.INSTANCE.getDefaultButtonColors$material3(scheme)).withColors(container,
                content, 16L, 16L);
    }

    public static ThemeBrush outlinedColors(Object scheme) {
        return new ThemeBrush(ButtonDefaults.INSTANCE.getDefaultOutlinedButtonColors$material3(((sa0) scheme).reel));
    }
}
