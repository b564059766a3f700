/*
 * Stands for androidx.compose.ui.graphics.Path (the type of a path). Implemented by Chemins.Trace,
 * which wraps a real path.
 */
package unnamed;

public interface DrawContainer {
}
