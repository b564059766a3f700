// Stands for okhttp3.Request, built from its builder.
package unnamed;

import okhttp3.Request;

public final class HttpRequest {
    public final Request reel;

    public HttpRequest(HttpRequestBuilder constructeur) {
        this.reel = constructeur.build();
    }
}
