// Stands for okhttp3.internal.connection.RealCall; execute gives the real okhttp3.Response.
package unnamed;

import java.io.IOException;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

public final class HttpCall {
    private final RealCall reel;

    /**
     * Wraps the request's okhttp Request; pourWebSocket goes to RealCall as its web-socket flag.
     */
    public HttpCall(HttpClient client, HttpRequest requete, boolean pourWebSocket) {
        this.reel = new RealCall(client, requete.reel, pourWebSocket);
    }

    /**
     * Blocks until the response arrives; okhttp lets each call execute only once.
     */
    public final Response execute() throws IOException {
        return reel.execute();
    }
}
