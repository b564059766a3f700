/*
 * Stands for androidx.compose.animation.core.InfiniteTransitionKt: animerFlottant = animateFloat(transition,
 * initial, target, spec, label, composer, changed, default), as a facade State; transitionInfinie =
 * rememberInfiniteTransition(label, composer, changed); and foundation's CanvasKt.Canvas(modifier, onDraw,
 * composer, changed) (toile), whose onDraw gets the real draw scope wrapped (z11.bloc).
 */
package unnamed;

import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.foundation.CanvasKt;

import kotlin.jvm.functions.Function1;

public final class OutilsCompose {
    private OutilsCompose() {
    }

    public static gb4.Reel animerFlottant(Object transition, float initialValue, float targetValue, Object spec, String label,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        return gb4.of(InfiniteTransitionKt.animateFloat(TransitionInfinie.reel(transition), initialValue, targetValue,
                Specification.repete(spec), label, composer, changed, defaults));
    }

    public static TransitionInfinie transitionInfinie(String label, androidx.compose.runtime.Composer composer, int changed) {
        return new TransitionInfinie(InfiniteTransitionKt.rememberInfiniteTransition(label, composer, changed, 0));
    }

    public static void toile(androidx.compose.ui.Modifier modifier, Function1 onDraw, androidx.compose.runtime.Composer composer,
            int changed) {
        CanvasKt.Canvas(ModifierCompanion.reel(modifier), z11.bloc(onDraw), composer, changed);
    }
}
