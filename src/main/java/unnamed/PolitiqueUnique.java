// Stands for androidx.work.ExistingWorkPolicy (its constants are the real ones).
package unnamed;

import androidx.work.ExistingWorkPolicy;

public final class PolitiqueUnique {
    public static final ExistingWorkPolicy KEEP = ExistingWorkPolicy.KEEP;

    private PolitiqueUnique() {
    }
}
