/*
 * Stands for androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(verticalArrangement,
 * horizontalAlignment, composer, changed) (politiqueColonne), the policy of an inlined Column, wrapped as a
 * PolitiqueEtat (FinitionCartesKt holds it as an Etat). The arrangement may come wrapped (Bordure).
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;

public final class Souvenir {
    private Souvenir() {
    }

    public static PolitiqueEtat politiqueColonne(Object arrangement, Object alignement,
            androidx.compose.runtime.Composer composer, int changed) {
        return new PolitiqueEtat(ColumnKt.columnMeasurePolicy((Arrangement.Vertical) Bordure.reel(arrangement),
                (Alignment.Horizontal) alignement, composer, changed));
    }
}
