/*
 * Stands for kotlin.collections.CollectionsKt: joinToString (with Kotlin's default-argument mask),
 * plus, toSet, sortedWith, toList and getOrNull (index first).
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class CollectionsKt {

    private CollectionsKt() {
    }

    /**
     * joinToString with the omitted arguments flagged in masque (bit 0 separator, 1 prefix,
     * 2 postfix, 3 limit, 4 truncated, 5 transform), as Kotlin passes default arguments.
     */
    public static <T> String joinToString(Iterable<? extends T> elements, CharSequence separateur, CharSequence prefixe,
            CharSequence suffixe, Function1<? super T, ? extends CharSequence> transformation, int masque) {
        // A set bit replaces its argument with Kotlin's default: masque 1 with a null separateur
        // joins with ", ", masque 6 drops prefix and postfix. Bits 3 and 4 are not read, since
        // limit is always -1 (no cut, so "..." never shows). Bit 5 passes a null transform, which
        // falls back to each element's string form.
        return kotlin.collections.CollectionsKt.joinToString(elements,
                (masque & 1) != 0 ? ", " : separateur,
                (masque & 2) != 0 ? "" : prefixe,
                (masque & 4) != 0 ? "" : suffixe,
                -1, "...",
                (masque & 32) != 0 ? null : transformation);
    }

    public static <T> List<T> plus(Collection<? extends T> debut, Iterable<? extends T> suite) {
        return kotlin.collections.CollectionsKt.<T>plus(debut, suite);
    }

    /**
     * Builds a new list, debut followed by the single element at the end.
     */
    public static <T> List<T> plus(Collection<? extends T> debut, T element) {
        return kotlin.collections.CollectionsKt.plus(debut, element);
    }

    /**
     * Kotlin's toSet keeps the first-seen iteration order and drops later duplicates.
     */
    public static <T> Set<T> toSet(Iterable<? extends T> elements) {
        return kotlin.collections.CollectionsKt.toSet(elements);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> elements, Comparator<? super T> comparateur) {
        return kotlin.collections.CollectionsKt.sortedWith(elements, comparateur);
    }

    public static <T> List<T> toList(Iterable<? extends T> elements) {
        return kotlin.collections.CollectionsKt.toList(elements);
    }

    /**
     * Takes the index first and swaps it into Kotlin's list-first order; an index outside
     * 0..size-1, such as 3 on a three-element list, gives null.
     */
    public static <T> T getOrNull(int index, List<? extends T> liste) {
        return kotlin.collections.CollectionsKt.getOrNull(liste, index);
    }
}
