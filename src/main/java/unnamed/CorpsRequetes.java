// Stands for okhttp3.RequestBody.Companion.create(String, MediaType): creer.
package unnamed;

import okhttp3.RequestBody;

public final class CorpsRequetes {
    private CorpsRequetes() {
    }

    public static CorpsRequete creer(String contenu, TypeMedia type) {
        // A null TypeMedia is passed on as a null media type, so creer("{}", null) yields a body
        // with no content type.
        return new CorpsRequete(RequestBody.Companion.create(contenu, type != null ? type.reel : null));
    }
}
