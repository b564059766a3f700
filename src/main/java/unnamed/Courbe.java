/*
 * Stands for androidx.compose.animation.core.Easing (the type), and, as a static member,
 * brancheManquante = the NoWhenBranchMatchedException that a when without a matching branch throws.
 */
package unnamed;

import androidx.compose.animation.core.Easing;

import kotlin.NoWhenBranchMatchedException;

public interface Courbe extends Easing {
    static NoWhenBranchMatchedException brancheManquante() {
        throw new NoWhenBranchMatchedException();
    }
}
