/*
 * Stands for androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(horizontalArrangement,
 * verticalAlignment, composer, changed) (rowMeasurePolicy), the policy of an inlined Row, wrapped as every facade name
 * of MeasurePolicy. The arrangement may come wrapped (Bordure).
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.Alignment;

public final class ColumnMeasure {
    private ColumnMeasure() {
    }

    public static MeasurePolicy.Reelle rowMeasurePolicy(Object arrangement, Object alignement,
            androidx.compose.runtime.Composer composer, int changed) {
        return MeasurePolicy.of(RowKt.rowMeasurePolicy((Arrangement.Horizontal) Bordure.reel(arrangement),
                (Alignment.Vertical) alignement, composer, changed));
    }
}
