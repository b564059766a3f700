/*
 * Stands for kotlin.collections.ArraysKt.toList(Array): a list with the elements of an array.
 */
package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class ArrayConversions {

    private ArrayConversions() {
    }

    public static <T> List<T> toList(T[] tableau) {
        return ArraysKt.toList(tableau);
    }
}
