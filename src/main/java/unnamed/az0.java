/*
 * Stands for kotlin.sequences.DistinctIterator(source, keySelector), what distinctBy walks with:
 * the source's elements, each key kept only the first time. Hands on to SequencesKt.distinctBy.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;

public final class az0<T, K> implements Iterator<T> {

    private final Iterator<T> iterateur;

    public az0(Iterator<? extends T> source, Function1<? super T, ? extends K> cle) {
        this.iterateur = SequencesKt.<T, K>distinctBy(SequencesKt.<T>asSequence(source), cle).iterator();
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
