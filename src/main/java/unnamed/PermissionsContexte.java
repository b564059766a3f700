// Stands for androidx.core.content.ContextCompat.checkSelfPermission(context, permission): verifier.
package unnamed;

import android.content.Context;
import androidx.core.content.ContextCompat;

/**
 * Asks ContextCompat whether the permission is held, returning PERMISSION_GRANTED or
 * PERMISSION_DENIED as it gives them.
 */
public final class PermissionsContexte {
    private PermissionsContexte() {
    }

    public static int verifier(Context contexte, String permission) {
        return ContextCompat.checkSelfPermission(contexte, permission);
    }
}
