// Stands for okhttp3.Request, built from its builder (yo3).
package unnamed;

import okhttp3.Request;

public final class zo3 {
    public final Request reel;

    public zo3(yo3 constructeur) {
        if (constructeur.a != null) {
            constructeur.reel.url(constructeur.a.reel);
        }
        this.reel = constructeur.reel.build();
    }
}
