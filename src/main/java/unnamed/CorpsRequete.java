// Stands for okhttp3.RequestBody.
package unnamed;

import okhttp3.RequestBody;

public final class CorpsRequete {
    /**
     * The wrapped real body, kept as given; CorpsRequetes.creer makes these.
     */
    public final RequestBody reel;

    public CorpsRequete(RequestBody reel) {
        this.reel = reel;
    }
}
