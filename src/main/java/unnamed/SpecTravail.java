// Stands for androidx.work.impl.model.WorkSpec of a request builder: politiqueAttente =
// backoffPolicy, delaiAttente = backoffDelayDuration (copied into the real spec when the request
// is built).
package unnamed;

import androidx.work.BackoffPolicy;
import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;

public final class SpecTravail {
    public static final String TAG = Logger.tagWithPrefix("WorkSpec");

    public final WorkSpec reel;
    public BackoffPolicy politiqueAttente;
    public long delaiAttente;

    SpecTravail(WorkSpec reel) {
        this.reel = reel;
        this.politiqueAttente = reel.backoffPolicy;
        this.delaiAttente = reel.backoffDelayDuration;
    }

    void appliquer() {
        reel.backoffPolicy = politiqueAttente;
        reel.setBackoffDelayDuration(delaiAttente);
    }
}
