// Stands for androidx.activity.result.contract.ActivityResultContracts.RequestPermission (a merged
// contract class with a byte selector; 4 = RequestPermission): every call hands on to the real
// contract.
package unnamed;

import android.content.Context;
import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public final class ContratPermission extends ActivityResultContract<String, Boolean> {
    public final byte selecteur;
    /**
     * One real contract per instance, made at construction. All three overrides delegate to it, so
     * the intent, the parsing and the shortcut all behave as RequestPermission does.
     */
    private final ActivityResultContracts.RequestPermission reel = new ActivityResultContracts.RequestPermission();

    public ContratPermission(byte selecteur) {
        this.selecteur = selecteur;
    }

    @Override
    public Intent createIntent(Context contexte, String permission) {
        return reel.createIntent(contexte, permission);
    }

    @Override
    public Boolean parseResult(int code, Intent donnees) {
        // In the real contract, a result code other than RESULT_OK or a null intent gives false;
        // otherwise the grant result for the requested permission is read.
        return reel.parseResult(code, donnees);
    }

    @Override
    public ActivityResultContract.SynchronousResult<Boolean> getSynchronousResult(Context contexte, String permission) {
        // The real contract gives an immediate true result when the permission is already granted,
        // so the launcher can skip the dialog; otherwise it returns null.
        return reel.getSynchronousResult(contexte, permission);
    }
}
