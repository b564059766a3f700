/*
 * Stands for androidx.compose.runtime.snapshots.SnapshotStateMap: new Registre() holds a new real map
 * (mutableStateMapOf); put, get and remove hand on to it, and cles is its live set of keys, so reads
 * in a composition are observed.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateMap;

import java.util.Set;

public final class Registre implements StateMap {
    /** The real map. */
    public final SnapshotStateMap<String, Object> reel = new SnapshotStateMap<>();
    public final Set<String> cles = reel.keySet();

    public Registre() {
    }

    @Override
    public Object get(Object key) {
        return reel.get(key);
    }

    public Object put(String key, Object value) {
        return reel.put(key, value);
    }

    public Object remove(Object key) {
        return reel.remove(key);
    }
}
