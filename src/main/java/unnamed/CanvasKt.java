/*
 * Stands for androidx.compose.foundation.CanvasKt.Canvas(modifier, onDraw, composer, changed); onDraw gets
 * the real draw scope wrapped (z11.bloc).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CanvasKt {
    private CanvasKt() {
    }

    public static void Canvas(androidx.compose.ui.Modifier modifier, Function1 onDraw, androidx.compose.runtime.Composer composer,
            int changed) {
        androidx.compose.foundation.CanvasKt.Canvas(ModifierCompanion.reel(modifier), z11.bloc(onDraw), composer, changed);
    }
}
