/*
 * Stands for androidx.compose.runtime.CompositionLocalMap (the composer's current map, handed to the
 * node's SetResolvedCompositionLocals). Implemented by z83, which wraps the real map.
 */
package unnamed;

public interface CompositionLocalMap extends androidx.compose.runtime.CompositionLocalMap {
}
