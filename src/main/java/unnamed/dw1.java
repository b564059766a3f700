/*
 * Stands for androidx.compose.ui.graphics.ImageBitmap (the type). Implemented by fe, which wraps a
 * platform bitmap as a real image bitmap.
 */
package unnamed;

public interface dw1 extends androidx.compose.ui.graphics.ImageBitmap {
}
