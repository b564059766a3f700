/*
 * Stands for androidx.compose.ui.graphics.PathMeasure (the type). Implemented by af.
 */
package unnamed;

public interface l73 {
}
