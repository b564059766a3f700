/*
 * Stands for androidx.compose.runtime.CompositionLocal as the type of a local that the compiled code
 * hands to the composer's consume. It holds the real local (reel); the composer adapter's consume of
 * this name reads the real one.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocal;

public final class r21 {
    /** The real local. */
    public final CompositionLocal<?> reel;

    public r21(CompositionLocal<?> reel) {
        this.reel = reel;
    }
}
