/*
 * Stands for the iterator of a kotlin.sequences.Sequence, made from the sequence: wraps its
 * iterator().
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class mm1<T> implements Iterator<T> {

    private final Iterator<T> iterateur;

    public mm1(Sequence<T> sequence) {
        this.iterateur = sequence.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterateur.hasNext();
    }

    @Override
    public T next() {
        return iterateur.next();
    }
}
