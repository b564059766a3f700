/*
 * Stands for androidx.compose.ui.graphics.AndroidPath_androidKt.Path() (newPath): a new empty path.
 */
package unnamed;

import androidx.compose.ui.graphics.AndroidPath_androidKt;

public final class PathFactory {
    private PathFactory() {
    }

    public static Chemins.Trace newPath() {
        return new Chemins.Trace(AndroidPath_androidKt.Path());
    }
}
