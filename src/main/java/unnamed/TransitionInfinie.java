/*
 * Stands for androidx.compose.animation.core.InfiniteTransition (the type), wrapping the real one (reel).
 */
package unnamed;

import androidx.compose.animation.core.InfiniteTransition;

public final class TransitionInfinie {
    public final InfiniteTransition reel;

    public TransitionInfinie(InfiniteTransition reel) {
        this.reel = reel;
    }

    /** The real transition behind transition. */
    static InfiniteTransition reel(Object transition) {
        // A wrapper yields its real transition; any other value is cast, so null comes back as
        // null and a foreign type throws ClassCastException.
        return transition instanceof TransitionInfinie ? ((TransitionInfinie) transition).reel : (InfiniteTransition) transition;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another wrapper whose real transition is equal; hashCode uses that same
        // transition so the two agree.
        return other instanceof TransitionInfinie && ((TransitionInfinie) other).reel.equals(reel);
    }

    @Override
    public int hashCode() {
        return reel.hashCode();
    }
}
