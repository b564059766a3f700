/*
 * Stands, in one class, for five members of foundation, ui and animation: e = FlowLayoutKt.FlowRow(modifier,
 * horizontalArrangement, verticalArrangement, itemVerticalAlignment, maxItemsInEachRow, maxLines, content,
 * composer, changed, default), whose content gets the real scope wrapped as ye1; a = CanvasKt.Canvas(modifier,
 * onDraw, composer, changed); r = DrawModifierKt.drawWithCache(modifier, block) (as DrawModifiers); k =
 * InfiniteTransitionKt.animateFloat (as OutilsCompose.animerFlottant); K = rememberInfiniteTransition.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.FlowRowScope;
import androidx.compose.ui.Alignment;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Forwards FlowRow, Canvas, drawWithCache and infinite-transition calls from the compiled code to
 * real Compose or to the app's helpers, keeping no state of its own. Only e does any adapting: it
 * unwraps the modifier and both arrangements, and wraps the content in Contenu so that the content
 * receives the FlowRow scope as a ye1. The other four methods hand their arguments on unchanged to
 * OutilsCompose or DrawModifiers.
 */
public final class vm2 {
    private vm2() {
    }

    public static void e(androidx.compose.ui.Modifier modifier, Object horizontalArrangement, Object verticalArrangement,
            Alignment.Vertical itemVerticalAlignment, int maxItemsInEachRow, int maxLines, Object content,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // The casts after Bordure.reel need both arrangement arguments to resolve to real
        // Arrangement types, or a ClassCastException follows. The changed and defaults masks pass
        // through untouched, so their bits must already follow FlowRow's own parameter order.
        FlowLayoutKt.FlowRow(ModifierCompanion.reel(modifier), (Arrangement.Horizontal) Bordure.reel(horizontalArrangement),
                (Arrangement.Vertical) Bordure.reel(verticalArrangement), itemVerticalAlignment, maxItemsInEachRow, maxLines,
                (Function3) new Contenu((Function3) content), composer, changed, defaults);
    }

    public static void a(androidx.compose.ui.Modifier modifier, Function1 onDraw, androidx.compose.runtime.Composer composer,
            int changed) {
        OutilsCompose.toile(modifier, onDraw, composer, changed);
    }

    public static ModifierCompanion r(androidx.compose.ui.Modifier modifier, Function1 block) {
        return DrawModifiers.drawWithCache(modifier, block);
    }

    public static gb4.Reel k(Object transition, float initialValue, float targetValue, Object spec, String label,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        return OutilsCompose.animerFlottant(transition, initialValue, targetValue, spec, label, composer, changed, defaults);
    }

    public static TransitionInfinie K(String label, androidx.compose.runtime.Composer composer, int changed) {
        return OutilsCompose.transitionInfinie(label, composer, changed);
    }

    /**
     * Adapts a facade content lambda to the Function3 that real FlowRow calls.
     */
    private static final class Contenu implements Function3<FlowRowScope, Object, Object, Object> {
        private final Function3 corps;

        Contenu(Function3 corps) {
            this.corps = corps;
        }

        @Override
        public Object invoke(FlowRowScope scope, Object composer, Object changed) {
            // Each call wraps the scope in a fresh ye1.Reelle, so the body's cast to ye1 holds.
            // The composer is passed on as received and is not wrapped with ql1.of here.
            return corps.invoke(new ye1.Reelle(scope), composer, changed);
        }

        @Override
        public boolean equals(Object other) {
            // Two wrappers built on separate calls around the same body compare equal, as the bare
            // lambda would when Compose compares parameters between recompositions.
            return other instanceof Contenu && Objects.equals(corps, ((Contenu) other).corps);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(corps);
        }
    }
}
