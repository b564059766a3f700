// Stands for okhttp3.internal.connection.RealCall: executer = execute.
package unnamed;

import okhttp3.internal.connection.RealCall;

public final class Appel {
    private final RealCall reel;

    /**
     * The RealCall is built once per Appel. OkHttp lets a RealCall execute only once, so executer
     * can be called only once.
     */
    public Appel(HttpClient client, RequestWrapper requete, boolean pourWebSocket) {
        this.reel = new RealCall(client, requete.reel, pourWebSocket);
    }

    /**
     * Blocks until the response arrives, then wraps it.
     */
    public final ReponseHttp executer() {
        return new ReponseHttp(reel.execute());
    }
}
