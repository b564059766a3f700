// Stands for androidx.biometric.BiometricPrompt.AuthenticationResult.
package unnamed;

import androidx.biometric.BiometricPrompt;

public final class vv {
    public final BiometricPrompt.AuthenticationResult reel;

    public vv(BiometricPrompt.AuthenticationResult reel) {
        this.reel = reel;
    }
}
