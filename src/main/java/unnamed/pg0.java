// HOMONYM. Stands for androidx.biometric.BiometricPrompt(activity, executor, callback):
// h = authenticate, in Biometrie.java. (Its other meaning, q = Compose's DrawTransform.rotate in
// AnimationsKt, waits for the drawing facade names.)
package unnamed;

import androidx.biometric.BiometricPrompt;
import java.util.concurrent.Executor;

public class pg0 {
    public final BiometricPrompt reel;

    public pg0(xi1 activite, Executor executeur, uv rappel) {
        this.reel = new BiometricPrompt(activite, executeur, rappel);
    }

    public final void h(wv info) {
        reel.authenticate(info.reel);
    }
}
