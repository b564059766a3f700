// Stands for androidx.work.PeriodicWorkRequest.Builder(workerClass, interval, unit):
// e = setInitialDelay, d = setConstraints, a = build.
package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import java.util.concurrent.TimeUnit;

public final class p83 {
    public final PeriodicWorkRequest.Builder reel;

    public p83(Class<? extends ListenableWorker> travail, long intervalle, TimeUnit unite) {
        this.reel = new PeriodicWorkRequest.Builder(travail, intervalle, unite);
    }

    public final p83 e(long delai, TimeUnit unite) {
        reel.setInitialDelay(delai, unite);
        return this;
    }

    public final p83 d(eh0 contraintes) {
        reel.setConstraints(contraintes.reel);
        return this;
    }

    public final PeriodicWorkRequest a() {
        return reel.build();
    }
}
