/*
 * Stands for androidx.compose.ui.graphics.AndroidPathMeasure: it keeps the platform PathMeasure
 * (measure) and the position and tangent arrays its users fill (position, tangent); setPath measures a
 * path, getSegment copies the part between two distances into a destination path (starting with a
 * moveTo).
 */
package unnamed;

import android.graphics.PathMeasure;

import androidx.compose.ui.graphics.AndroidPath_androidKt;

public final class PathMeasureHelper implements PathMeasureHolder {
    public final PathMeasure measure;
    public float[] position;
    public float[] tangent;

    public PathMeasureHelper(PathMeasure measure) {
        this.measure = measure;
    }

    public void setPath(NativePath path) {
        measure.setPath(path == null ? null : AndroidPath_androidKt.asAndroidPath(Chemins.Trace.reel(path)), false);
    }

    public boolean getSegment(float start, float stop, NativePath destination) {
        return measure.getSegment(start, stop, AndroidPath_androidKt.asAndroidPath(Chemins.Trace.reel(destination)), true);
    }
}
