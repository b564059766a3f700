// Stands for androidx.biometric.BiometricManager.Api29Impl.create(context): the platform
// BiometricManager (a).
package unnamed;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;

public final class sv {
    private sv() {
    }

    public static BiometricManager a(Context contexte) {
        return contexte.getSystemService(BiometricManager.class);
    }
}
