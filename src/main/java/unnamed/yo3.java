// Stands for okhttp3.Request.Builder: field a = the URL, d = url(String), b = header,
// c = method, a() = get().
package unnamed;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class yo3 {
    public final Request.Builder reel = new Request.Builder();
    public ru1 a;

    public final yo3 d(String url) {
        a = new ru1(HttpUrl.get(url));
        return this;
    }

    public final yo3 b(String nom, String valeur) {
        reel.header(nom, valeur);
        return this;
    }

    public final yo3 c(String methode, RequestBody corps) {
        reel.method(methode, corps);
        return this;
    }

    public final yo3 a() {
        reel.get();
        return this;
    }
}
