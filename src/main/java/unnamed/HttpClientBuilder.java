// Stands for okhttp3.OkHttpClient.Builder (connectTimeout; readTimeout in seconds).
package unnamed;

import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

public final class HttpClientBuilder {
    /**
     * Settings accumulate in this one okhttp builder, which HttpClient reads when it is built.
     */
    public final OkHttpClient.Builder reel = new OkHttpClient.Builder();

    public final HttpClientBuilder connectTimeout(long duree, TimeUnit unite) {
        reel.connectTimeout(duree, unite);
        return this;
    }

    /**
     * Unlike connectTimeout, the unit is fixed to seconds; each setter returns this so calls
     * chain.
     */
    public final HttpClientBuilder readTimeout(long secondes) {
        reel.readTimeout(secondes, TimeUnit.SECONDS);
        return this;
    }
}
