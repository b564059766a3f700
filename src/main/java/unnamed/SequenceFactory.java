/*
 * Stands for kotlin.sequences.SequencesKt.generateSequence(seed, nextFunction) (generate, function
 * first): seed, then each next value from the previous one, until one is null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class SequenceFactory {

    private SequenceFactory() {
    }

    public static <T> Sequence<T> generate(Function1<? super T, ? extends T> suivant, T graine) {
        return SequencesKt.generateSequence(graine, suivant);
    }
}
