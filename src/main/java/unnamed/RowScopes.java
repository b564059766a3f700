/*
 * Stands for androidx.compose.foundation.layout.RowScopeInstance: INSTANCE is every facade name of RowScope
 * and hands each member on to the real instance. contenu(content) wraps a facade row content lambda for
 * real Compose: the real RowScope it is given is replaced by INSTANCE (the real one is stateless).
 */
package unnamed;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.HorizontalAlignmentLine;
import androidx.compose.ui.layout.Measured;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class RowScopes implements RowContentScope, kt3 {
    public static final RowScopes INSTANCE = new RowScopes();

    private RowScopes() {
    }

    @Override
    public Modifier weight(Modifier modifier, float weight, boolean fill) {
        return ModifierCompanion.of(RowScopeInstance.INSTANCE.weight(ModifierCompanion.reel(modifier), weight, fill));
    }

    @Override
    public Modifier align(Modifier modifier, Alignment.Vertical alignment) {
        return ModifierCompanion.of(RowScopeInstance.INSTANCE.align(ModifierCompanion.reel(modifier), alignment));
    }

    @Override
    public Modifier alignBy(Modifier modifier, HorizontalAlignmentLine line) {
        return ModifierCompanion.of(RowScopeInstance.INSTANCE.alignBy(ModifierCompanion.reel(modifier), line));
    }

    @Override
    public Modifier alignByBaseline(Modifier modifier) {
        return ModifierCompanion.of(RowScopeInstance.INSTANCE.alignByBaseline(ModifierCompanion.reel(modifier)));
    }

    @Override
    public Modifier alignBy(Modifier modifier, Function1<? super Measured, Integer> line) {
        return ModifierCompanion.of(RowScopeInstance.INSTANCE.alignBy(ModifierCompanion.reel(modifier), line));
    }

    /** The row content for real Compose (null stays null). */
    public static Function3 contenu(Object content) {
        return content == null ? null : new Contenu((Function3) content);
    }

    private static final class Contenu implements Function3<Object, Object, Object, Object> {
        private final Function3 corps;

        Contenu(Function3 corps) {
            this.corps = corps;
        }

        @Override
        public Object invoke(Object scope, Object composer, Object changed) {
            return corps.invoke(INSTANCE, composer, changed);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Contenu && Objects.equals(corps, ((Contenu) other).corps);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(corps);
        }
    }
}
