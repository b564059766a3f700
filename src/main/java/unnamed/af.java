/*
 * Stands for androidx.compose.ui.graphics.AndroidPathMeasure under its minified names: it keeps the
 * platform PathMeasure; b = setPath (measures a path), a = getSegment (copies the part between two
 * distances into a destination path, starting with a moveTo).
 */
package unnamed;

import android.graphics.PathMeasure;

import androidx.compose.ui.graphics.AndroidPath_androidKt;

public final class af implements l73 {
    private final PathMeasure mesure;

    public af(PathMeasure mesure) {
        this.mesure = mesure;
    }

    public void b(ye path) {
        mesure.setPath(path == null ? null : AndroidPath_androidKt.asAndroidPath(Chemins.Trace.reel(path)), false);
    }

    public boolean a(float start, float stop, ye destination) {
        return mesure.getSegment(start, stop, AndroidPath_androidKt.asAndroidPath(Chemins.Trace.reel(destination)), true);
    }
}
