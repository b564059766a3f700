// Stands for okhttp3.HttpUrl: h = the URL text, g = newBuilder.
package unnamed;

import okhttp3.HttpUrl;

public final class ru1 {
    public final HttpUrl reel;
    public final String h;

    public ru1(HttpUrl reel) {
        this.reel = reel;
        this.h = reel.toString();
    }

    public final qu1 g() {
        return new qu1(reel.newBuilder());
    }

    @Override
    public String toString() {
        return h;
    }
}
