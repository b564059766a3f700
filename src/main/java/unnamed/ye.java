/*
 * Stands for androidx.compose.ui.graphics.Path under its minified names: d = lineTo, e = moveTo, h =
 * reset. Implemented by Chemins.Trace, which wraps a real path.
 */
package unnamed;

public interface ye extends h73 {
    void d(float x, float y);

    void e(float x, float y);

    void h();
}
