/*
 * The app's lambda group ComposableContentBody: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 * Bytes 15, 16 have their sites only in Java copies of ComposableSingletons that the Kotlin compiler
 * makes from X.kt (those copies are not built), so they have no body here.
 */
package unnamed;


public final class ComposableContentBody implements wk1 {
    private final byte type;
    private final Object[] captures;

    public ComposableContentBody(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 1:
                return fr.torrevo.android.ui.ComposableSingletons$RappelsKt.sortirChienText$lambda$3((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 2:
                return fr.torrevo.android.ui.ComposableSingletons$RappelsKt.supprimerRappelContent$lambda$4((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 14:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesPagesKt.carteDisparaitInfo$lambda$3((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 17:
                return fr.torrevo.android.ui.ComposableSingletons$Rss1001Kt.rechercherInfosLabel$lambda$1((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 18:
                return fr.torrevo.android.ui.ComposableSingletons$Rss1001Kt.motCleSujetLabel$lambda$2((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 19:
                return fr.torrevo.android.ui.ComposableSingletons$Rss1001Kt.motsExclusLabel$lambda$3((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("ComposableContentBody: no body for " + type);
        }
    }

}
