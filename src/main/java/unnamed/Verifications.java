/*
 * Stands for kotlin.collections.ArraysKt.copyOfRangeToIndexCheck(toIndex, size)
 * (verifierFinPlage): throws when toIndex is beyond the array's size.
 */
package unnamed;

import kotlin.collections.ArraysKt;

public final class Verifications {

    private Verifications() {
    }

    public static void verifierFinPlage(int finExclue, int taille) {
        ArraysKt.copyOfRangeToIndexCheck(finExclue, taille);
    }
}
