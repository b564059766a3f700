/*
 * Stands for androidx.compose.ui.semantics.SemanticsPropertyReceiver, the receiver of a semantics
 * block. It wraps the real receiver that Compose passes in (see SemanticsModifiers) and hands set on.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class SemanticsReceiver implements SemanticsPropertyReceiver, RecepteurSemantique, SemanticsScope, d14,
        unnamed.SemanticsPropertyReceiver {
    /** The real receiver. */
    public final SemanticsPropertyReceiver reel;

    SemanticsReceiver(SemanticsPropertyReceiver reel) {
        this.reel = reel;
    }

    /** The wrapper of receiver (receiver itself when it is one). */
    public static SemanticsReceiver of(SemanticsPropertyReceiver receiver) {
        return receiver instanceof SemanticsReceiver ? (SemanticsReceiver) receiver : new SemanticsReceiver(receiver);
    }

    @Override
    public <T> void set(SemanticsPropertyKey<T> key, T value) {
        reel.set(key, value);
    }
}
