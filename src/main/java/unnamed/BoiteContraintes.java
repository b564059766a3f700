/*
 * Stands for androidx.compose.foundation.layout.BoxWithConstraintsKt.BoxWithConstraints(modifier,
 * contentAlignment, propagateMinConstraints, content, composer, changed, default) (boite, called without
 * propagateMinConstraints, which its defaults mask leaves out). The content gets the real scope wrapped as
 * PorteeContraintesImpl.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.ui.Alignment;

import java.util.Objects;

import kotlin.jvm.functions.Function3;

public final class BoiteContraintes {
    private BoiteContraintes() {
    }

    /**
     * content must be a Function3, or the cast throws ClassCastException. It is wrapped in Contenu
     * so that the body gets the facade scope, not the real BoxWithConstraintsScope.
     */
    public static void boite(androidx.compose.ui.Modifier modifier, Alignment contentAlignment, Object content,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // The false for propagateMinConstraints is used only if the defaults mask does not mark
        // that argument as defaulted.
        BoxWithConstraintsKt.BoxWithConstraints(ModifierCompanion.reel(modifier), contentAlignment, false,
                (Function3) new Contenu((Function3) content), composer, changed, defaults);
    }

    /**
     * Adapts the caller's body to the real content signature: it swaps the scope and passes every
     * other argument on.
     */
    private static final class Contenu implements Function3<BoxWithConstraintsScope, Object, Object, Object> {
        private final Function3 corps;

        Contenu(Function3 corps) {
            this.corps = corps;
        }

        @Override
        public Object invoke(BoxWithConstraintsScope scope, Object composer, Object changed) {
            // Each invocation wraps the current scope in a new PorteeContraintesImpl. The composer
            // and changed arguments pass through untouched.
            return corps.invoke(new PorteeContraintesImpl(scope), composer, changed);
        }

        /**
         * Equality follows the wrapped body, so a new Contenu around the same body is not seen as
         * different content.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Contenu && Objects.equals(corps, ((Contenu) other).corps);
        }

        @Override
        public int hashCode() {
            // Objects.hashCode gives 0 for a null body, which matches equals treating two null
            // bodies as equal.
            return Objects.hashCode(corps);
        }
    }
}
