/*
 * Stands for kotlin.ranges.IntRange: wraps the real range and answers every type name its callers
 * give it (IndexRange, IntervalleEntiers, IntSpan, Plage). Its iterator is an
 * IntRangeIterator.
 */
package unnamed;

public final class IntRange implements IndexRange, IntervalleEntiers, IntSpan, Plage {

    private final kotlin.ranges.IntRange plage;

    public IntRange(kotlin.ranges.IntRange plage) {
        this.plage = plage;
    }

    @Override
    public IntRangeIterator iterator() {
        return new IntRangeIterator(plage.iterator());
    }
}
