// Stands for androidx.work.Constraints(networkRequest, networkType, requiresCharging,
// requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, contentTriggerUpdateDelayMillis,
// contentTriggerMaxDelayMillis, contentUriTriggers) (and its Companion).
package unnamed;

import androidx.work.Constraints;
import java.util.Set;

public final class Contraintes {
    public static final Object Companion = Constraints.Companion;

    /**
     * ConstructeurRequete.setContraintes reads this and hands it to the real request builder.
     */
    public final Constraints reel;

    /**
     * The arguments map one to one, in the same order, onto the real Constraints constructor.
     */
    public Contraintes(ContenuReseau demandeReseau, TypeReseau typeReseau, boolean enCharge, boolean auRepos,
                       boolean batterieNonFaible, boolean stockageNonFaible, long delaiMaj, long delaiMax,
                       Set<Constraints.ContentUriTrigger> declencheurs) {
        // demandeReseau and typeReseau are dereferenced for their reel fields, so a null in either
        // throws NullPointerException before the real Constraints is made.
        this.reel = new Constraints(demandeReseau.reel, typeReseau.reel, enCharge, auRepos, batterieNonFaible,
                stockageNonFaible, delaiMaj, delaiMax, declencheurs);
    }
}
