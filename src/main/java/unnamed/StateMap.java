/*
 * Stands for androidx.compose.runtime.snapshots.SnapshotStateMap (get), as a type handed to Accueil.
 * Implemented by Registre around the real map.
 */
package unnamed;

public interface StateMap {
    Object get(Object key);
}
