// Stands for androidx.work.Constraints(networkRequest, networkType, requiresCharging,
// requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, contentTriggerUpdateDelayMillis,
// contentTriggerMaxDelayMillis, contentUriTriggers).
package unnamed;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import java.util.Set;

public final class eh0 {
    public final Constraints reel;

    public eh0(gx2 demandeReseau, NetworkType typeReseau, boolean enCharge, boolean auRepos,
               boolean batterieNonFaible, boolean stockageNonFaible, long delaiMaj, long delaiMax,
               Set<Constraints.ContentUriTrigger> declencheurs) {
        this.reel = new Constraints(demandeReseau.reel, typeReseau, enCharge, auRepos, batterieNonFaible,
                stockageNonFaible, delaiMaj, delaiMax, declencheurs);
    }
}
