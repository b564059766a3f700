// Stands for okhttp3.HttpUrl.Builder: d = parse (against an optional base), a = addQueryParameter,
// b = build.
package unnamed;

import okhttp3.HttpUrl;

public final class qu1 {
    public final HttpUrl.Builder reel;

    public qu1() {
        this(new HttpUrl.Builder());
    }

    qu1(HttpUrl.Builder reel) {
        this.reel = reel;
    }

    public final qu1 d(ru1 base, String entree) {
        reel.parse$okhttp(base != null ? base.reel : null, entree);
        return this;
    }

    public final qu1 a(String nom, String valeur) {
        reel.addQueryParameter(nom, valeur);
        return this;
    }

    public final ru1 b() {
        return new ru1(reel.build());
    }
}
