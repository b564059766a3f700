/*
 * Stands for kotlin.sequences.FilteringSequence(sequence, sendWhen, predicate): the elements whose
 * predicate result equals sendWhen (filter when true, filterNot when false). Wraps the real one.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class lc1<T> implements q14<T> {

    private final Sequence<T> sequence;

    public lc1(Sequence<? extends T> source, boolean garderSiVrai, Function1<? super T, Boolean> predicat) {
        this.sequence = garderSiVrai ? SequencesKt.filter(source, predicat) : SequencesKt.filterNot(source, predicat);
    }

    @Override
    public Iterator<T> iterator() {
        return sequence.iterator();
    }
}
