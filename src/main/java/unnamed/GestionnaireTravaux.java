// Stands for androidx.work.WorkManager: obtenir = getInstance, annuler = cancelUniqueWork,
// ajouterPeriodique = enqueueUniquePeriodicWork, ajouterUnique = enqueueUniqueWork.
package unnamed;

import android.content.Context;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Operation;
import androidx.work.WorkManager;

/**
 * Wraps the WorkManager got from a context and forwards each unique-work call to it, unwrapping
 * the real request from the request wrapper. Each call returns the Operation that WorkManager
 * gives for tracking when the change is applied.
 */
public final class GestionnaireTravaux {
    public final WorkManager reel;

    private GestionnaireTravaux(WorkManager reel) {
        this.reel = reel;
    }

    public static GestionnaireTravaux obtenir(Context contexte) {
        return new GestionnaireTravaux(WorkManager.getInstance(contexte));
    }

    public final Operation annuler(String nom) {
        return reel.cancelUniqueWork(nom);
    }

    /**
     * The name keys the unique work, and the policy decides what happens when work with that name
     * already exists.
     */
    public final Operation ajouterPeriodique(String nom, ExistingPeriodicWorkPolicy politique, RequetePeriodique requete) {
        return reel.enqueueUniquePeriodicWork(nom, politique, requete.reel);
    }

    public final Operation ajouterUnique(String nom, ExistingWorkPolicy politique, DemandeUnique requete) {
        return reel.enqueueUniqueWork(nom, politique, requete.reel);
    }
}
