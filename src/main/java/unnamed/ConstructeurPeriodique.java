// Stands for androidx.work.PeriodicWorkRequest.Builder(workerClass, interval, unit):
// construire = build (a RequetePeriodique).
package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import java.util.concurrent.TimeUnit;

/**
 * Wraps a real PeriodicWorkRequest.Builder made from the worker class, interval and unit; the base
 * class keeps it in reel and syncs its fields before each build.
 */
public final class ConstructeurPeriodique extends ConstructeurRequete {
    public ConstructeurPeriodique(Class<? extends ListenableWorker> travail, long intervalle, TimeUnit unite) {
        super(new PeriodicWorkRequest.Builder(travail, intervalle, unite));
    }

    @Override
    public Object construire() {
        // The cast holds because the builder given to super is a periodic one.
        return new RequetePeriodique((PeriodicWorkRequest) construireReel());
    }
}
