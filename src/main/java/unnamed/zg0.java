/*
 * Stands for kotlin.sequences.ConstrainedOnceSequence, what asSequence(Iterator) gives: a sequence
 * that can be walked only once. Wraps the real one, which s14.W makes.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class zg0<T> implements q14<T> {

    private final Sequence<T> sequence;

    zg0(Sequence<T> sequence) {
        this.sequence = sequence;
    }

    @Override
    public Iterator<T> iterator() {
        return sequence.iterator();
    }
}
