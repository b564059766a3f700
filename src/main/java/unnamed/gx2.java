// Stands for androidx.work.impl.utils.NetworkRequestCompat(networkRequest).
package unnamed;

import androidx.work.impl.utils.NetworkRequestCompat;

public final class gx2 {
    public final NetworkRequestCompat reel;

    public gx2(Object demandeReseau) {
        this.reel = new NetworkRequestCompat(demandeReseau);
    }
}
