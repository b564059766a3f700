// Stands for androidx.work.OneTimeWorkRequest.
package unnamed;

import androidx.work.OneTimeWorkRequest;

/**
 * Wraps a WorkManager one-time work request, kept unchanged in the public field reel.
 */
public final class DemandeUnique {
    public final OneTimeWorkRequest reel;

    public DemandeUnique(OneTimeWorkRequest reel) {
        this.reel = reel;
    }
}
