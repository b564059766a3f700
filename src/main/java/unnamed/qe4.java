/*
 * Stands for androidx.compose.material3.SurfaceKt.Surface(modifier, shape, color, contentColor,
 * tonalElevation, shadowElevation, border, content, composer, changed, default) (a), through Materiel
 * (the real name is mangled).
 */
package unnamed;

import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;

public final class qe4 {
    private qe4() {
    }

    public static void a(androidx.compose.ui.Modifier modifier, Shape shape, long color, long contentColor,
            float tonalElevation, float shadowElevation, Object border, Object content,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        Materiel.surfaceMateriel(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border,
                (Function2) content, composer, changed, defaults);
    }
}
