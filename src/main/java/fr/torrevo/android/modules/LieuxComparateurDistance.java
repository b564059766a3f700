/*
 * Chains a distance rule after another comparator. It asks precedent first and sorts by ascending
 * distanceM only when precedent reports a tie.
 */
package fr.torrevo.android.modules;

import java.util.Comparator;

public final class LieuxComparateurDistance<T> implements Comparator {
    final Comparator precedent;

    public LieuxComparateurDistance(Comparator precedent) {
        this.precedent = precedent;
    }

    @Override
    public final int compare(Object a, Object b) {
        int compare = precedent.compare(a, b);
        if (compare != 0) {
            return compare;
        }
        LieuOsm lieuA = (LieuOsm) a;
        LieuOsm lieuB = (LieuOsm) b;
        // Integer.compareTo avoids the overflow that subtraction could cause. For example, 150 m
        // against 900 m returns a negative result, so the 150 m place sorts first.
        return Integer.valueOf(lieuA.getDistanceM()).compareTo((lieuB.getDistanceM()));
    }
}
