// Stands for androidx.work.ExistingPeriodicWorkPolicy (its constants are the real ones).
package unnamed;

import androidx.work.ExistingPeriodicWorkPolicy;

public final class u81 {
    public static final ExistingPeriodicWorkPolicy KEEP = ExistingPeriodicWorkPolicy.KEEP;
    public static final ExistingPeriodicWorkPolicy UPDATE = ExistingPeriodicWorkPolicy.UPDATE;

    private u81() {
    }
}
