/*
 * The app's lambda group ScopedContentLambda: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 * Bytes 2, 3, 4, 5, 6, 7 have their sites only in Java copies of ComposableSingletons that the Kotlin compiler
 * makes from X.kt (those copies are not built), so they have no body here.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class ScopedContentLambda implements Function3 {
    private final byte type;
    private final Object[] captures;

    public ScopedContentLambda(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 8:
                return fr.torrevo.android.ui.ComposableSingletons$AlarmeUiKt.armButton((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 9:
                return fr.torrevo.android.ui.ComposableSingletons$AlarmeUiKt.cancelButton((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 10:
                return fr.torrevo.android.ui.ComposableSingletons$AlbumKt.cancelButton((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 13:
                return fr.torrevo.android.ui.ComposableSingletons$CarteCompteKt.accountCardContent((CardScope) (p0 instanceof CardScope ? p0 : ColumnScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("ScopedContentLambda: no body for " + type);
        }
    }

}
