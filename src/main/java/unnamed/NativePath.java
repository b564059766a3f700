/*
 * Stands for androidx.compose.ui.graphics.Path (moveTo, lineTo, reset). Implemented by Chemins.Trace,
 * which wraps a real path.
 */
package unnamed;

public interface NativePath extends DrawContainer {
    void moveTo(float x, float y);

    void lineTo(float x, float y);

    void reset();
}
