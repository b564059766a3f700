// Stands for okhttp3.MediaType (and its Companion field).
package unnamed;

import okhttp3.MediaType;

public final class TypeMedia {
    /**
     * Shared by every TypeMedia; its reel field holds okhttp's MediaType.Companion.
     */
    public static final TypeMediaCompanion Companion = new TypeMediaCompanion();

    public final MediaType reel;

    public TypeMedia(MediaType reel) {
        this.reel = reel;
    }

    @Override
    public String toString() {
        // Prints the wrapped media type's own text form.
        return reel.toString();
    }
}
