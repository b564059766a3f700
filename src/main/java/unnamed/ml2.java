/*
 * Stands for kotlin.collections.MapsKt: W = mapOf(pairs) (from z53 pairs), V = mapCapacity,
 * T = getValue (key first), X = optimizeReadOnlyMap.
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ml2 {

    private ml2() {
    }

    public static <K, V> Map<K, V> W(z53<? extends K, ? extends V>[] paires) {
        Pair<K, V>[] reelles = new Pair[paires.length];
        for (int i = 0; i < paires.length; i++) {
            reelles[i] = new Pair<>(paires[i].f, paires[i].g);
        }
        return MapsKt.mapOf(reelles);
    }

    public static int V(int taille) {
        return MapsKt.mapCapacity(taille);
    }

    public static <K, V> V T(K cle, Map<K, ? extends V> table) {
        return MapsKt.getValue(table, cle);
    }

    public static <K, V> Map<K, V> X(Map<K, ? extends V> table) {
        return MapsKt.optimizeReadOnlyMap(table);
    }
}
