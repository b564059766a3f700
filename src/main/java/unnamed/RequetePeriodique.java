// Stands for androidx.work.PeriodicWorkRequest.
package unnamed;

import androidx.work.PeriodicWorkRequest;

public final class RequetePeriodique {
    public final PeriodicWorkRequest reel;

    /**
     * Keeps the built PeriodicWorkRequest as reel unchanged; nothing is checked, so a null is kept
     * as well.
     */
    public RequetePeriodique(PeriodicWorkRequest reel) {
        this.reel = reel;
    }
}
