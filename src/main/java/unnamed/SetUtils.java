/*
 * Stands for kotlin.collections.SetsKt.setOf(vararg).
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class SetUtils {

    private SetUtils() {
    }

    /**
     * Duplicates collapse to one element, with first-occurrence order. An empty array gives an
     * empty set.
     */
    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        return SetsKt.setOf(elements);
    }
}
