/*
 * Stands for androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(alignment,
 * propagateMinConstraints) (boxMeasurePolicy), the policy of an inlined Box, wrapped as every facade name of
 * MeasurePolicy.
 */
package unnamed;


import androidx.compose.ui.Alignment;

public final class BoxKt {
    private BoxKt() {
    }

    public static MeasurePolicy.Reelle boxMeasurePolicy(Object alignement, boolean propagateMinConstraints) {
        Object a = alignement instanceof Alignements.Plan ? ((Alignements.Plan) alignement).reel : alignement;
        return MeasurePolicy.of(androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy((Alignment) a, propagateMinConstraints));
    }
}
