// Stands for androidx.work.ExistingPeriodicWorkPolicy (its constants are the real ones).
package unnamed;

import androidx.work.ExistingPeriodicWorkPolicy;

public final class PolitiquePeriodique {
    public static final ExistingPeriodicWorkPolicy KEEP = ExistingPeriodicWorkPolicy.KEEP;

    private PolitiquePeriodique() {
    }
}
