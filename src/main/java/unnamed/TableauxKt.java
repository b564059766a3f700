/*
 * Stands for kotlin.collections.ArraysKt.contains(IntArray, Int) (contient), element first.
 */
package unnamed;

import kotlin.collections.ArraysKt;

public final class TableauxKt {

    private TableauxKt() {
    }

    public static boolean contient(int element, int[] tableau) {
        return ArraysKt.contains(tableau, element);
    }
}
