// Stands for androidx.biometric.BiometricPrompt.AuthenticationCallback; the success result comes
// as a vv.
package unnamed;

import androidx.biometric.BiometricPrompt;

public abstract class uv extends BiometricPrompt.AuthenticationCallback {
    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult resultat) {
        onAuthenticationSucceeded(new vv(resultat));
    }

    public void onAuthenticationSucceeded(vv resultat) {
    }
}
