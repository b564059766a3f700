// Stands for okhttp3.MediaType.
package unnamed;

import okhttp3.MediaType;

public final class wm2 {
    public final MediaType reel;

    public wm2(MediaType reel) {
        this.reel = reel;
    }

    @Override
    public String toString() {
        return reel.toString();
    }
}
