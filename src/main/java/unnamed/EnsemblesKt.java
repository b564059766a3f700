/*
 * Stands for kotlin.collections.ArraysKt.toSet(Array) (versEnsemble): a read-only set of an
 * array's elements, in their order.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.ArraysKt;

public final class EnsemblesKt {

    private EnsemblesKt() {
    }

    public static <T> Set<T> versEnsemble(T[] tableau) {
        return ArraysKt.toSet(tableau);
    }
}
