/*
 * Stands for kotlin.collections.builders.MapBuilder, what buildMap fills: put adds an entry, b
 * (build) ends the building and gives the read-only map.
 */
package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class vk2<K, V> {

    private final Map<K, V> table = MapsKt.createMapBuilder();

    public V put(K cle, V valeur) {
        return table.put(cle, valeur);
    }

    public Map<K, V> b() {
        return MapsKt.build(table);
    }
}
