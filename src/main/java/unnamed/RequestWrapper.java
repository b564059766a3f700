// Stands for okhttp3.Request, built from its builder.
package unnamed;

import okhttp3.Request;

public final class RequestWrapper {
    public final Request reel;

    public RequestWrapper(RequestBuilder constructeur) {
        this.reel = constructeur.build();
    }
}
