/*
 * Stands for kotlin.collections.SetsKt.setOf(vararg).
 */
package unnamed;

import java.util.Set;

public final class SetsKt {

    private SetsKt() {
    }

    /**
     * The fully qualified name is needed, since this class's own simple name SetsKt would shadow
     * Kotlin's.
     */
    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        return kotlin.collections.SetsKt.setOf(elements);
    }
}
