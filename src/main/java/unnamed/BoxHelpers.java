/*
 * Stands for androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(alignment,
 * propagateMinConstraints) (boxMeasurePolicy), the policy of an inlined Box, wrapped as every facade name of
 * MeasurePolicy. box = Box(modifier, composer, changed), the empty box.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;

public final class BoxHelpers {
    private BoxHelpers() {
    }

    public static MeasurePolicy.Reelle boxMeasurePolicy(Object alignement, boolean propagateMinConstraints) {
        Object a = alignement instanceof Alignements.Plan ? ((Alignements.Plan) alignement).reel : alignement;
        return MeasurePolicy.of(BoxKt.maybeCachedBoxMeasurePolicy((Alignment) a, propagateMinConstraints));
    }

    public static void box(androidx.compose.ui.Modifier modifier, androidx.compose.runtime.Composer composer, int changed) {
        BoxKt.Box(ModifierCompanion.reel(modifier), composer, changed);
    }
}
