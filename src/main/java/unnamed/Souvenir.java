/*
 * Stands for androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(verticalArrangement,
 * horizontalAlignment, composer, changed) (politiqueColonne), the policy of an inlined Column, wrapped as
 * every facade name of MeasurePolicy (an Etat too, as FinitionCartesKt holds it). The arrangement may
 * come wrapped (Bordure).
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;

public final class Souvenir {
    private Souvenir() {
    }

    public static MeasurePolicy.Reelle politiqueColonne(Object arrangement, Object alignement,
            androidx.compose.runtime.Composer composer, int changed) {
        return MeasurePolicy.of(ColumnKt.columnMeasurePolicy((Arrangement.Vertical) Bordure.reel(arrangement),
                (Alignment.Horizontal) alignement, composer, changed));
    }
}
