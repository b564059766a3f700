/*
 * Stands for androidx.compose.material3.SurfaceKt.Surface(onClick, modifier, enabled, shape, color,
 * contentColor, tonalElevation, shadowElevation, border, interactionSource, content, composer, changed,
 * default) (surfaceCliquable, clickableSurface), called without shadowElevation (left to its default),
 * through Materiel (the real name is mangled); the second changed int, which the callers leave out, is 0
 * ("uncertain").
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class Surfaces {
    private Surfaces() {
    }

    public static void surfaceCliquable(Function0 onClick, androidx.compose.ui.Modifier modifier, boolean enabled,
            Shape shape, long color, long contentColor, float tonalElevation, Object border,
            MutableInteractionSource interactionSource, Object content, androidx.compose.runtime.Composer composer,
            int changed, int defaults) {
        Materiel.surfaceCliquableMateriel(onClick, modifier, enabled, shape, color, contentColor, tonalElevation, 0F,
                border, interactionSource, (Function2) content, composer, changed, 0, defaults);
    }

    public static void clickableSurface(Function0 onClick, androidx.compose.ui.Modifier modifier, boolean enabled,
            Shape shape, long color, long contentColor, float tonalElevation, Object border,
            MutableInteractionSource interactionSource, Object content, androidx.compose.runtime.Composer composer,
            int changed, int defaults) {
        surfaceCliquable(onClick, modifier, enabled, shape, color, contentColor, tonalElevation, border,
                interactionSource, content, composer, changed, defaults);
    }
}
