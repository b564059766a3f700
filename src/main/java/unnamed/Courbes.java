/*
 * Stands for androidx.compose.animation.core.EasingKt.LinearEasing (lineaire).
 */
package unnamed;

import androidx.compose.animation.core.EasingKt;

/**
 * Holds a single easing, lineaire, which hands each fraction to Compose's linear easing and
 * returns its result.
 */
public final class Courbes {
    private Courbes() {
    }

    public static final Courbe lineaire = fraction -> EasingKt.getLinearEasing().transform(fraction);
}
