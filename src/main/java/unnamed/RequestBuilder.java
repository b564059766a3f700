// Stands for okhttp3.Request.Builder (get is the real one; methode = method).
package unnamed;

import okhttp3.Request;

public class RequestBuilder extends Request.Builder {
    public RequestBuilder() {
    }

    /** Continues a builder made elsewhere (its URL must be set). */
    public RequestBuilder(Request.Builder debut) {
        super(debut.build());
    }

    public final RequestBuilder methode(String methode, CorpsRequete corps) {
        method(methode, corps != null ? corps.reel : null);
        return this;
    }
}
