/*
 * Stands for androidx.compose.foundation.layout.ColumnScopeInstance: INSTANCE is every facade name of
 * ColumnScope and hands each member on to the real instance. contenu(content) wraps a facade column
 * content lambda for real Compose (a card's): the real ColumnScope it is given is replaced by INSTANCE.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.Measured;
import androidx.compose.ui.layout.VerticalAlignmentLine;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ColumnScopes implements ColumnContentScope, ContentScope, gb0 {
    public static final ColumnScopes INSTANCE = new ColumnScopes();

    private ColumnScopes() {
    }

    @Override
    public Modifier weight(Modifier modifier, float weight, boolean fill) {
        return ModifierCompanion.of(ColumnScopeInstance.INSTANCE.weight(ModifierCompanion.reel(modifier), weight, fill));
    }

    @Override
    public Modifier align(Modifier modifier, Alignment.Horizontal alignment) {
        return ModifierCompanion.of(ColumnScopeInstance.INSTANCE.align(ModifierCompanion.reel(modifier), alignment));
    }

    @Override
    public Modifier alignBy(Modifier modifier, VerticalAlignmentLine line) {
        return ModifierCompanion.of(ColumnScopeInstance.INSTANCE.alignBy(ModifierCompanion.reel(modifier), line));
    }

    @Override
    public Modifier alignBy(Modifier modifier, Function1<? super Measured, Integer> line) {
        return ModifierCompanion.of(ColumnScopeInstance.INSTANCE.alignBy(ModifierCompanion.reel(modifier), line));
    }

    /** The column content for real Compose (null stays null). */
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
