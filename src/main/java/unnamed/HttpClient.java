// Stands for okhttp3.OkHttpClient, built from its builder.
package unnamed;

import okhttp3.OkHttpClient;

public class HttpClient extends OkHttpClient {
    public HttpClient(HttpClientBuilder constructeur) {
        super(constructeur.reel);
    }

    /** A client that shares the given one's settings, connection pool and dispatcher. */
    public HttpClient(OkHttpClient client) {
        super(client.newBuilder());
    }
}
