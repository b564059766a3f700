/*
 * Stands for androidx.compose.ui.draw.ClipKt.clip(modifier, shape) (decouper).
 */
package unnamed;

import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Shape;

/**
 * Clips a modifier to a shape: the facade modifier is unwrapped to the real one, clipped by
 * Compose, then wrapped back.
 */
public final class Decoupe {
    private Decoupe() {
    }

    public static ModifierCompanion decouper(androidx.compose.ui.Modifier modifier, Shape forme) {
        return ModifierCompanion.of(ClipKt.clip(ModifierCompanion.reel(modifier), forme));
    }
}
