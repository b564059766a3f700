// Stands for androidx.core.content.ContextCompat.checkSelfPermission(context, permission): checkSelf.
package unnamed;

import android.content.Context;
import androidx.core.content.ContextCompat;

/**
 * Passes the context and permission name straight to ContextCompat, which returns
 * PERMISSION_GRANTED or PERMISSION_DENIED.
 */
public final class PermissionChecks {
    private PermissionChecks() {
    }

    public static int checkSelf(Context contexte, String permission) {
        return ContextCompat.checkSelfPermission(contexte, permission);
    }
}
