/*
 * Stands for kotlin.collections.MapsKt.toMap(Iterable<Pair>) (from ValuePair pairs): a read-only
 * map, a later pair replacing an earlier one of the same key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MapUtils {

    private MapUtils() {
    }

    public static <K, V> Map<K, V> toMap(Iterable<? extends ValuePair> paires) {
        List<Pair<K, V>> reelles = new ArrayList<>();
        for (ValuePair<K, V> paire : paires) {
            reelles.add(new Pair<>(paire.first, paire.second));
        }
        return MapsKt.toMap(reelles);
    }
}
