/*
 * The app's lambda group ComposableBodyFn: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 * Bytes 22, 23, 24 have their sites only in Java copies of ComposableSingletons that the Kotlin compiler
 * makes from X.kt (those copies are not built), so they have no body here.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class ComposableBodyFn implements Function3 {
    private final byte type;
    private final Object[] captures;

    public ComposableBodyFn(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 0:
                return fr.torrevo.android.ui.ComposableSingletons$RappelsKt.chevronIcon$lambda$0((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 1:
                return fr.torrevo.android.ui.ComposableSingletons$RappelsKt.faitButton$lambda$1((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 2:
                return fr.torrevo.android.ui.ComposableSingletons$RappelsKt.garderButton$lambda$2((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 20:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesPagesKt.retirerButton$lambda$2((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 21:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesPagesKt.annulerButton$lambda$1((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 25:
                return fr.torrevo.android.ui.ComposableSingletons$Rss1001Kt.chargementInfos$lambda$4((ContentScope) (p0 instanceof ContentScope ? p0 : ColumnScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 26:
                return fr.torrevo.android.ui.ComposableSingletons$Rss1001Kt.etatVideFavoris$lambda$6((ContentScope) (p0 instanceof ContentScope ? p0 : ColumnScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 27:
                return fr.torrevo.android.ui.ComposableSingletons$Rss1001Kt.annulerButton$lambda$5((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("ComposableBodyFn: no body for " + type);
        }
    }

}
