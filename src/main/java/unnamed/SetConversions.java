/*
 * Stands for kotlin.collections.CollectionsKt.toSet(Iterable).
 */
package unnamed;

import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class SetConversions {

    private SetConversions() {
    }

    /**
     * Kotlin's toSet drops duplicates and keeps first-seen iteration order. Empty input gives an
     * empty set.
     */
    public static <T> Set<T> toSet(Iterable<? extends T> elements) {
        return CollectionsKt.toSet(elements);
    }
}
