/*
 * Stands for androidx.compose.animation.core.AnimationSpecKt: interpolation = tween$default,
 * repetitionInfinie = infiniteRepeatable$default (see Specification).
 */
package unnamed;

import androidx.compose.animation.core.Easing;

/**
 * Static wrappers that keep the shrunk call shape and forward each argument unchanged to
 * Specification.
 */
public final class Specs {
    private Specs() {
    }

    /**
     * Duration, delay, easing and mask go straight to Specification.tween, so the mask bits keep
     * whatever meaning tween gives them.
     */
    public static Specification.Reelle interpolation(int durationMillis, int delayMillis, Easing easing, int mask) {
        return Specification.tween(durationMillis, delayMillis, easing, mask);
    }

    /**
     * The animation, repeat mode and mask are handed as they are to Specification.infini.
     */
    public static Specification.Reelle repetitionInfinie(Object animation, Object repeatMode, int mask) {
        return Specification.infini(animation, repeatMode, mask);
    }
}
