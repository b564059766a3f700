// Stands for okhttp3.MediaType.Companion.get(String): analyser.
package unnamed;

import okhttp3.MediaType;

/**
 * Parses a media type string with OkHttp's MediaType.get and wraps the result in a TypeMedia.
 */
public final class MediaTypes {
    private MediaTypes() {
    }

    public static TypeMedia analyser(String texte) {
        return new TypeMedia(MediaType.get(texte));
    }
}
