/*
 * Stands for androidx.compose.animation.core.AnimateAsStateKt.animateFloatAsState(target, spec,
 * visibilityThreshold, label, finishedListener, composer, changed, default) (b, called without
 * the threshold and listener, which its defaults mask leaves out), as a facade State.
 */
package unnamed;

import androidx.compose.animation.core.AnimateAsStateKt;

public final class ei {
    private ei() {
    }

    public static gb4.Reel b(float target, Object spec, String label, androidx.compose.runtime.Composer composer,
            int changed, int defaults) {
        return gb4.of(AnimateAsStateKt.animateFloatAsState(target, Specification.reel(spec), 0.01F, label, null, composer,
                changed, defaults));
    }
}
