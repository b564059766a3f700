/*
 * Stands for kotlin.collections.ArraysKt.toSet(Array) (Q0): a read-only set of an array's
 * elements, in their order.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class tp {

    private tp() {
    }

    public static <T> Set<T> Q0(T[] tableau) {
        return ArraysKt.toSet(tableau);
    }
}
