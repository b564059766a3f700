// Stands for androidx.work.NetworkType; each constant holds the real one.
package unnamed;

import androidx.work.NetworkType;

public enum TypeReseau {
    CONNECTED(NetworkType.CONNECTED);

    public final NetworkType reel;

    TypeReseau(NetworkType reel) {
        this.reel = reel;
    }
}
