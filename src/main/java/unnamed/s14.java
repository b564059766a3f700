/*
 * Stands for kotlin.sequences.SequencesKt: W = asSequence(Iterator), Z = map.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class s14 {

    private s14() {
    }

    public static <T> zg0<T> W(Iterator<? extends T> iterateur) {
        return new zg0<>(SequencesKt.asSequence(iterateur));
    }

    public static <T, R> q14<R> Z(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformation) {
        Sequence<R> resultat = SequencesKt.map(sequence, transformation);
        return resultat::iterator;
    }
}
