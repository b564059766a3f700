// Stands for okhttp3.OkHttpClient.Builder: a = connectTimeout, b = readTimeout in seconds.
package unnamed;

import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

public final class vz2 {
    public final OkHttpClient.Builder reel = new OkHttpClient.Builder();

    public final vz2 a(long duree, TimeUnit unite) {
        reel.connectTimeout(duree, unite);
        return this;
    }

    public final vz2 b(long secondes) {
        reel.readTimeout(secondes, TimeUnit.SECONDS);
        return this;
    }
}
