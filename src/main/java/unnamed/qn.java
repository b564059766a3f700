/*
 * Stands for androidx.compose.animation.core.AnimationSpecKt: L = spring$default(dampingRatio, stiffness,
 * visibilityThreshold), O = tween$default, K = snap(), z = infiniteRepeatable$default (see Specification).
 */
package unnamed;

import androidx.compose.animation.core.Easing;

/**
 * Each method passes its arguments straight on to Specification and returns the
 * Specification.Reelle it gives.
 */
public final class qn {
    private qn() {
    }

    /**
     * dampingRatio, stiffness and the defaults mask go on unchanged to Specification.ressort.
     */
    public static Specification.Reelle L(float dampingRatio, float stiffness, Object visibilityThreshold, int mask) {
        return Specification.ressort(dampingRatio, stiffness, mask);
    }

    /**
     * All four tween arguments, mask included, go on to Specification.tween in the same order.
     */
    public static Specification.Reelle O(int durationMillis, int delayMillis, Easing easing, int mask) {
        return Specification.tween(durationMillis, delayMillis, easing, mask);
    }

    public static Specification.Reelle K() {
        return Specification.immediat();
    }

    /**
     * animation and repeatMode stay untyped Objects here and go on unchanged with the mask.
     */
    public static Specification.Reelle z(Object animation, Object repeatMode, int mask) {
        return Specification.infini(animation, repeatMode, mask);
    }
}
