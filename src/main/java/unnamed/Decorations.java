/*
 * Stands for androidx.compose.foundation.BackgroundKt.background(modifier, color, shape) (fond) and
 * BorderKt.border(modifier, width, color, shape) (bordure).
 */
package unnamed;

import androidx.compose.ui.graphics.Shape;

/**
 * Static helpers that give a modifier a shaped background or a shaped border; both delegate to
 * BackgroundHelpers and return its ModifierCompanion.
 */
public final class Decorations {
    private Decorations() {
    }

    public static ModifierCompanion fond(androidx.compose.ui.Modifier modifier, long color, Shape shape) {
        // The colour stays a packed long and is passed on unchanged.
        return BackgroundHelpers.background(modifier, color, shape);
    }

    public static ModifierCompanion bordure(androidx.compose.ui.Modifier modifier, float width, long color, Shape shape) {
        // The width comes before the colour, the same order the border helper takes.
        return BackgroundHelpers.border(modifier, width, color, shape);
    }
}
