/*
 * Stands for androidx.compose.ui.graphics.AndroidPath_androidKt.Path() (a): a new empty path.
 */
package unnamed;

import androidx.compose.ui.graphics.AndroidPath_androidKt;

public final class bf {
    private bf() {
    }

    public static Chemins.Trace a() {
        return new Chemins.Trace(AndroidPath_androidKt.Path());
    }
}
