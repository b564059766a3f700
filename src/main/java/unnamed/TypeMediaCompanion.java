// Stands for okhttp3.MediaType.Companion.
package unnamed;

import okhttp3.MediaType;

public final class TypeMediaCompanion {
    public final MediaType.Companion reel = MediaType.Companion;

    /**
     * Package-private; TypeMedia builds one for its static Companion field.
     */
    TypeMediaCompanion() {
    }
}
