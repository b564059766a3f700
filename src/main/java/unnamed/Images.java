/*
 * Stands for androidx.compose.animation.core.InfiniteTransitionKt: animerFlottant = animateFloat(transition,
 * initial, target, spec, label, composer, changed, default), as a facade State; transitionInfinie =
 * rememberInfiniteTransition(label, composer, changed); and ui's DrawModifierKt.drawBehind
 * (dessinerDerriere), whose block gets the real draw scope wrapped (z11.bloc).
 */
package unnamed;

import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.ui.draw.DrawModifierKt;

import kotlin.jvm.functions.Function1;

public final class Images {
    private Images() {
    }

    public static gb4.Reel animerFlottant(Object transition, float initialValue, float targetValue, Object spec, String label,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        return gb4.of(InfiniteTransitionKt.animateFloat(TransitionInfinie.reel(transition), initialValue, targetValue,
                Specification.repete(spec), label, composer, changed, defaults));
    }

    public static TransitionInfinie transitionInfinie(String label, androidx.compose.runtime.Composer composer, int changed) {
        return new TransitionInfinie(InfiniteTransitionKt.rememberInfiniteTransition(label, composer, changed, 0));
    }

    public static ModifierCompanion dessinerDerriere(androidx.compose.ui.Modifier modifier, Function1 onDraw) {
        return ModifierCompanion.of(DrawModifierKt.drawBehind(ModifierCompanion.reel(modifier), z11.bloc(onDraw)));
    }
}
