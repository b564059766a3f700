// Stands for okhttp3.RequestBody.Companion.
package unnamed;

import okhttp3.RequestBody;

public final class CorpsCompanion {
    /**
     * Read once from RequestBody when this is built; only same-package code such as Corps can
     * construct it.
     */
    public final RequestBody.Companion reel = RequestBody.Companion;

    CorpsCompanion() {
    }
}
