// Stands for okhttp3.OkHttpClient, built from its builder (vz2).
package unnamed;

import okhttp3.OkHttpClient;

public class wz2 extends OkHttpClient {
    public wz2(vz2 constructeur) {
        super(constructeur.reel);
    }
}
