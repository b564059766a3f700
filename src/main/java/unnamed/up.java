/*
 * Stands for a library class that merges several stdlib sequences and picks one by a byte. The
 * only one its caller builds is selector 1, kotlin.collections.CollectionsKt.asSequence(Iterable):
 * the sequence of a list's elements.
 */
package unnamed;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public final class up<T> implements Sequence<T> {

    private final Sequence<T> sequence;

    public up(Iterable<T> elements, byte selecteur) {
        this.sequence = CollectionsKt.asSequence(elements);
    }

    @Override
    public Iterator<T> iterator() {
        return sequence.iterator();
    }
}
