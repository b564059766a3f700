/*
 * Stands for androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(verticalArrangement,
 * horizontalAlignment, composer, changed) (a), the policy of an inlined Column, wrapped as every facade
 * name of MeasurePolicy. The arrangement may come wrapped (Bordure).
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;

public final class cb0 {
    private cb0() {
    }

    public static MeasurePolicy.Reelle a(Object arrangement, Object alignement,
            androidx.compose.runtime.Composer composer, int changed) {
        return MeasurePolicy.of(ColumnKt.columnMeasurePolicy((Arrangement.Vertical) Bordure.reel(arrangement),
                (Alignment.Horizontal) alignement, composer, changed));
    }
}
