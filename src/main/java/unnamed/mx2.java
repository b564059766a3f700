// Stands for androidx.work.NetworkType (its constants are the real ones).
package unnamed;

import androidx.work.NetworkType;

public final class mx2 {
    public static final NetworkType NOT_REQUIRED = NetworkType.NOT_REQUIRED;

    private mx2() {
    }
}
