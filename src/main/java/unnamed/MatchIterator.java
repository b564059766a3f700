/* Stands for the iterator of a Sequence<MatchResult> (Regex.findAll(...).iterator()). */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class MatchIterator implements Iterator<MatchItem> {
    private final Iterator<? extends MatchItem> suite;

    public MatchIterator(Sequence<? extends MatchItem> correspondances) {
        // The sequence's iterator is taken once here, and every call below reads from it; a
        // Regex.findAll sequence searches lazily, finding each match only as hasNext and next
        // advance.
        this.suite = correspondances.iterator();
    }

    @Override
    public boolean hasNext() {
        return suite.hasNext();
    }

    @Override
    public MatchItem next() {
        return suite.next();
    }
}
