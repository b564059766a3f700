/*
 * Stands for androidx.compose.animation.core.AnimationSpecKt: interpolation = tween$default, repeterInfini
 * = infiniteRepeatable$default, immediat = snap() (see Specification).
 */
package unnamed;

import androidx.compose.animation.core.Easing;

public final class Animations {
    private Animations() {
    }

    /**
     * Hands all four arguments unchanged to Specification.tween. The mask is the defaults mask of
     * tween$default, so its set bits decide which of durationMillis, delayMillis and easing take
     * their defaults.
     */
    public static Specification.Reelle interpolation(int durationMillis, int delayMillis, Easing easing, int mask) {
        return Specification.tween(durationMillis, delayMillis, easing, mask);
    }

    /**
     * animation and repeatMode are typed Object and reach Specification.infini uncast, so this
     * method checks neither of them.
     */
    public static Specification.Reelle repeterInfini(Object animation, Object repeatMode, int mask) {
        return Specification.infini(animation, repeatMode, mask);
    }

    /**
     * A snap spec has no arguments to pass on.
     */
    public static Specification.Reelle immediat() {
        return Specification.immediat();
    }
}
