/*
 * Stands for kotlin.collections.CollectionsKt.listOf(vararg).
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Lists {

    private Lists() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        // With no arguments the result is the empty list; otherwise the elements keep their
        // argument order.
        return CollectionsKt.listOf(elements);
    }
}
