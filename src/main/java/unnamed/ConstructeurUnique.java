// Stands for androidx.work.OneTimeWorkRequest.Builder(workerClass): politiqueRetard =
// setInitialDelay, construire = build (a DemandeUnique).
package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import java.util.concurrent.TimeUnit;

public final class ConstructeurUnique extends ConstructeurRequete {
    public ConstructeurUnique(Class<? extends ListenableWorker> travail, int marqueur) {
        super(new OneTimeWorkRequest.Builder(travail));
    }

    /**
     * Writes the delay straight into the real builder and returns this so calls can chain;
     * construire later builds with that delay still set.
     */
    public final ConstructeurUnique politiqueRetard(long delai, TimeUnit unite) {
        reel.setInitialDelay(delai, unite);
        return this;
    }

    @Override
    public Object construire() {
        // construireReel first writes attenteDefinie and the work spec back into the builder; the
        // cast holds because super received a one-time builder.
        return new DemandeUnique((OneTimeWorkRequest) construireReel());
    }
}
