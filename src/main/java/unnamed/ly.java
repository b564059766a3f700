/*
 * Stands for androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(alignment,
 * propagateMinConstraints) (c), the policy of an inlined Box, wrapped as every facade name of
 * MeasurePolicy. a = Box(modifier, composer, changed), the empty box.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;

public final class ly {
    private ly() {
    }

    public static MeasurePolicy.Reelle c(Object alignement, boolean propagateMinConstraints) {
        Object a = alignement instanceof Alignements.Plan ? ((Alignements.Plan) alignement).reel : alignement;
        return MeasurePolicy.of(BoxKt.maybeCachedBoxMeasurePolicy((Alignment) a, propagateMinConstraints));
    }

    public static void a(androidx.compose.ui.Modifier modifier, androidx.compose.runtime.Composer composer, int changed) {
        BoxKt.Box(ModifierCompanion.reel(modifier), composer, changed);
    }
}
