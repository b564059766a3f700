// HOMONYM. Stands for androidx.biometric.BiometricPrompt(activity, executor, callback):
// h = authenticate, in Biometrie.java; and for Compose's DrawTransform in AnimationsKt, where the
// transform of a draw context (fo.g) is cast to pg0: q = rotate(degrees, pivot) with a packed pivot.
package unnamed;

import androidx.biometric.BiometricPrompt;
import java.util.concurrent.Executor;

public class pg0 {
    public final BiometricPrompt reel;

    /** The transform of a draw context, when this stands for DrawTransform. */
    public final Transformation transformation;

    public pg0(xi1 activite, Executor executeur, uv rappel) {
        this.reel = new BiometricPrompt(activite, executeur, rappel);
        this.transformation = null;
    }

    public pg0(Transformation transformation) {
        this.reel = null;
        this.transformation = transformation;
    }

    public final void h(wv info) {
        reel.authenticate(info.reel);
    }

    /** DrawTransform.rotate(degrees, pivot). */
    public final void q(long pivot, float degres) {
        transformation.pivoter(pivot, degres);
    }
}
