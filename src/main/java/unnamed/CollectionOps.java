/*
 * Stands for kotlin.collections.CollectionsKt: sortedWith, takeLast, plus, joinToString (with
 * Kotlin's default-argument mask), take, toList and toSet.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionOps {

    private CollectionOps() {
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> elements, Comparator<? super T> comparateur) {
        return CollectionsKt.sortedWith(elements, comparateur);
    }

    public static <T> List<T> takeLast(List<? extends T> liste, int n) {
        return CollectionsKt.takeLast(liste, n);
    }

    /** plus(Collection, Iterable) always builds an ArrayList. */
    public static <T> ArrayList<T> plus(Collection<? extends T> debut, Iterable<? extends T> suite) {
        return (ArrayList<T>) CollectionsKt.<T>plus(debut, suite);
    }

    /**
     * joinToString with the omitted arguments flagged in masque (bit 0 separator, 1 prefix,
     * 2 postfix, 3 limit, 4 truncated, 5 transform), as Kotlin passes default arguments.
     */
    public static <T> String joinToString(Iterable<? extends T> elements, CharSequence separateur, CharSequence prefixe,
            CharSequence suffixe, Function1<? super T, ? extends CharSequence> transformation, int masque) {
        return CollectionsKt.joinToString(elements,
                (masque & 1) != 0 ? ", " : separateur,
                (masque & 2) != 0 ? "" : prefixe,
                (masque & 4) != 0 ? "" : suffixe,
                -1, "...",
                (masque & 32) != 0 ? null : transformation);
    }

    public static <T> List<T> take(Iterable<? extends T> elements, int n) {
        return CollectionsKt.take(elements, n);
    }

    public static <T> List<T> toList(Iterable<? extends T> elements) {
        return CollectionsKt.toList(elements);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> elements) {
        return CollectionsKt.toSet(elements);
    }
}
