/*
 * Stands for kotlin.ranges.ClosedDoubleRange, the range start..end of Double made by rangeTo:
 * wraps the real range.
 */
package unnamed;

import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

public final class g90 implements i90 {

    private final ClosedFloatingPointRange<Double> plage;

    public g90(double debut, double fin) {
        this.plage = RangesKt.rangeTo(debut, fin);
    }

    @Override
    public boolean e(double valeur) {
        return plage.contains(valeur);
    }
}
