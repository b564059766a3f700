// Stands for okhttp3.RequestBody.Companion: b = create(String, MediaType).
package unnamed;

import okhttp3.RequestBody;

public final class qw4 {
    private qw4() {
    }

    public static RequestBody b(String contenu, wm2 type) {
        return RequestBody.Companion.create(contenu, type != null ? type.reel : null);
    }
}
