/*
 * Stands for androidx.compose.material3.IconKt.Icon(painter, contentDescription, modifier, tint, composer,
 * changed, default) (b), through Materiel (the real name is mangled).
 */
package unnamed;

import androidx.compose.ui.graphics.painter.Painter;

public final class yv1 {
    private yv1() {
    }

    public static void b(Painter painter, String contentDescription, androidx.compose.ui.Modifier modifier, long tint,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        Materiel.iconeMateriel(painter, contentDescription, modifier, tint, composer, changed, defaults);
    }
}
