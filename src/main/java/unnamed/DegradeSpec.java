/*
 * Stands for androidx.compose.ui.graphics.colorspace.ColorSpaces.Srgb (ESPACE_STANDARD).
 */
package unnamed;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;

/**
 * Holds Compose's sRGB colour space, wrapped once as the EspaceCouleur constant ESPACE_STANDARD
 * when the class loads.
 */
public final class DegradeSpec {
    public static final EspaceCouleur ESPACE_STANDARD = new EspaceCouleur(ColorSpaces.INSTANCE.getSrgb());

    private DegradeSpec() {
    }
}
