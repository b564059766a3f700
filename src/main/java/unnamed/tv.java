// Stands for androidx.biometric.BiometricManager.Api30Impl.canAuthenticate(manager,
// authenticators): a.
package unnamed;

import android.hardware.biometrics.BiometricManager;

public final class tv {
    private tv() {
    }

    public static int a(BiometricManager gestionnaire, int authentifiants) {
        return gestionnaire.canAuthenticate(authentifiants);
    }
}
