/* Stands for kotlin.text.MatchGroup as its range: bounds.first and bounds.last (inclusive). */
package unnamed;

import kotlin.ranges.IntRange;
import kotlin.text.MatchGroup;

public final class MatchRange {
    public final Bounds bounds;

    MatchRange(MatchGroup groupe) {
        this.bounds = new Bounds(groupe.getRange());
    }

    /** kotlin.ranges.IntRange with first and last readable as fields. */
    public static final class Bounds {
        public final int first;
        public final int last;

        Bounds(IntRange plage) {
            this.first = plage.getFirst();
            this.last = plage.getLast();
        }
    }
}
