/*
 * Stands for kotlin.collections.CollectionsKt: first(List), toSet(Iterable) and
 * joinToString(Iterable, ...) called with Kotlin's default-argument mask.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionHelpers {

    private CollectionHelpers() {
    }

    public static <T> T first(List<? extends T> liste) {
        return CollectionsKt.first(liste);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> elements) {
        return CollectionsKt.toSet(elements);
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
}
