/*
 * Stands for kotlin.collections.SetsKt.plus(Set, element) (m0): a new set with the element added.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class h34 {

    private h34() {
    }

    public static <T> Set<T> m0(Set<? extends T> ensemble, T element) {
        return SetsKt.plus(ensemble, element);
    }
}
