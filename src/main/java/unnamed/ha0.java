/*
 * Stands for kotlin.collections.CollectionsKt: C0 = joinToString (with Kotlin's default-argument
 * mask), W0 = toList, Z0 = toMutableSet, L0 = plus(Iterable), R0 = take, D0 = last, a1 = toSet,
 * Q0 = sortedWith, v0 = filterNotNull.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ha0 {

    private ha0() {
    }

    /**
     * joinToString with the omitted arguments flagged in masque (bit 0 separator, 1 prefix,
     * 2 postfix, 3 limit, 4 truncated, 5 transform), as Kotlin passes default arguments.
     */
    public static <T> String C0(Iterable<? extends T> elements, CharSequence separateur, CharSequence prefixe,
            CharSequence suffixe, Function1<? super T, ? extends CharSequence> transformation, int masque) {
        return CollectionsKt.joinToString(elements,
                (masque & 1) != 0 ? ", " : separateur,
                (masque & 2) != 0 ? "" : prefixe,
                (masque & 4) != 0 ? "" : suffixe,
                -1, "...",
                (masque & 32) != 0 ? null : transformation);
    }

    public static <T> List<T> W0(Iterable<? extends T> elements) {
        return CollectionsKt.toList(elements);
    }

    public static <T> Set<T> Z0(Iterable<? extends T> elements) {
        return CollectionsKt.toMutableSet(elements);
    }

    public static <T> List<T> L0(Iterable<? extends T> debut, Iterable<? extends T> suite) {
        return CollectionsKt.<T>plus(debut, suite);
    }

    public static <T> List<T> R0(Iterable<? extends T> elements, int n) {
        return CollectionsKt.take(elements, n);
    }

    public static <T> T D0(List<? extends T> liste) {
        return CollectionsKt.last(liste);
    }

    public static <T> Set<T> a1(Iterable<? extends T> elements) {
        return CollectionsKt.toSet(elements);
    }

    public static <T> List<T> Q0(Iterable<? extends T> elements, Comparator<? super T> comparateur) {
        return CollectionsKt.sortedWith(elements, comparateur);
    }

    public static <T> List<T> v0(Iterable<? extends T> elements) {
        return CollectionsKt.filterNotNull(elements);
    }
}
