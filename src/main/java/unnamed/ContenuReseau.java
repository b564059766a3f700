// Stands for androidx.work.impl.utils.NetworkRequestCompat(networkRequest) (and its Companion).
package unnamed;

import androidx.work.impl.utils.NetworkRequestCompat;

public final class ContenuReseau {
    /**
     * Typed as Object, so callers must cast it to use the companion's members.
     */
    public static final Object Companion = NetworkRequestCompat.Companion;

    public final NetworkRequestCompat reel;

    public ContenuReseau(Object demandeReseau) {
        // demandeReseau goes unchanged to the real constructor; Contraintes later reads reel to
        // build the real Constraints.
        this.reel = new NetworkRequestCompat(demandeReseau);
    }
}
