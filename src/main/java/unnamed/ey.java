/*
 * Stands for kotlin.collections.CollectionsKt: G = listOf(vararg), F = listOf(element),
 * T = throwCountOverflow, U = throwIndexOverflow.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ey {

    private ey() {
    }

    @SafeVarargs
    public static <T> List<T> G(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> F(T element) {
        return CollectionsKt.listOf(element);
    }

    public static void T() {
        CollectionsKt.throwCountOverflow();
    }

    public static void U() {
        CollectionsKt.throwIndexOverflow();
    }
}
