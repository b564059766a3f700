// Stands for androidx.core.content.ContextCompat.checkSelfPermission(context, permission): checkSelfPermission.
package unnamed;

import android.content.Context;
import androidx.core.content.ContextCompat;

/**
 * Hands the context and permission name on to ContextCompat unchanged; the result is
 * PERMISSION_GRANTED or PERMISSION_DENIED.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static int checkSelfPermission(Context contexte, String permission) {
        return ContextCompat.checkSelfPermission(contexte, permission);
    }
}
