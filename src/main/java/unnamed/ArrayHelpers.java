/*
 * Stands for kotlin.collections.ArraysKt.toSet(Array): a read-only set of an array's elements, in
 * their order.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class ArrayHelpers {

    private ArrayHelpers() {
    }

    public static <T> Set<T> toSet(T[] tableau) {
        return ArraysKt.toSet(tableau);
    }
}
