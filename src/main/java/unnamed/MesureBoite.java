/*
 * Stands for androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(alignment,
 * propagateMinConstraints) (politique), the policy of an inlined Box, wrapped as every facade name of
 * MeasurePolicy.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;

public final class MesureBoite {
    private MesureBoite() {
    }

    public static MeasurePolicy.Reelle politique(Object alignement, boolean propagateMinConstraints) {
        Object a = alignement instanceof Alignements.Plan ? ((Alignements.Plan) alignement).reel : alignement;
        return MeasurePolicy.of(BoxKt.maybeCachedBoxMeasurePolicy((Alignment) a, propagateMinConstraints));
    }
}
