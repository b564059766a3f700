/*
 * Stands for androidx.compose.foundation.layout.BoxKt.Box(modifier, composer, changed) (layout): the empty
 * box, which only draws what its modifier draws.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;

public final class ModifierLayout {
    private ModifierLayout() {
    }

    public static void layout(androidx.compose.ui.Modifier modifier, androidx.compose.runtime.Composer composer, int changed) {
        BoxKt.Box(ModifierCompanion.reel(modifier), composer, changed);
    }
}
