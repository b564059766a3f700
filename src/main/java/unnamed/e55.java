// Stands for androidx.work.WorkManager: e = getInstance(Context), c = enqueueUniquePeriodicWork,
// a = cancelUniqueWork.
package unnamed;

import android.content.Context;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

public final class e55 {
    public final WorkManager reel;

    private e55(WorkManager reel) {
        this.reel = reel;
    }

    public static e55 e(Context contexte) {
        return new e55(WorkManager.getInstance(contexte));
    }

    public final Operation c(String nom, ExistingPeriodicWorkPolicy politique, PeriodicWorkRequest requete) {
        return reel.enqueueUniquePeriodicWork(nom, politique, requete);
    }

    public final Operation a(String nom) {
        return reel.cancelUniqueWork(nom);
    }
}
