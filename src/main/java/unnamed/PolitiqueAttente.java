// Stands for androidx.work.BackoffPolicy (its constants are the real ones).
package unnamed;

import androidx.work.BackoffPolicy;

public final class PolitiqueAttente {
    public static final BackoffPolicy EXPONENTIAL = BackoffPolicy.EXPONENTIAL;

    private PolitiqueAttente() {
    }
}
