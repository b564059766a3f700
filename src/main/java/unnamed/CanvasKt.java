/*
 * Stands for androidx.compose.foundation.CanvasKt.Canvas(modifier, onDraw, composer, changed).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CanvasKt {
    private CanvasKt() {
    }

    public static void Canvas(androidx.compose.ui.Modifier modifier, Function1 onDraw, androidx.compose.runtime.Composer composer,
            int changed) {
        androidx.compose.foundation.CanvasKt.Canvas(ModifierCompanion.reel(modifier), onDraw, composer, changed);
    }
}
