/*
 * Stands for androidx.compose.ui.graphics.PathMeasure (the type). Implemented by PathMeasureHelper.
 */
package unnamed;

public interface PathMeasureHolder {
}
