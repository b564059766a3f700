/*
 * Stands for kotlin.collections.SetsKt.setOf(element): a read-only set of one element.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class Ensembles {

    private Ensembles() {
    }

    public static <T> Set<T> setOf(T element) {
        return SetsKt.setOf(element);
    }
}
