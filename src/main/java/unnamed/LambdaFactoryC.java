/*
 * The app's lambda group LambdaFactoryC: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 * Bytes 6 to 11 have their sites only in Java copies of ComposableSingletons that the Kotlin compiler
 * makes from X.kt (those copies are not built), so they have no body here.
 */
package unnamed;


public final class LambdaFactoryC implements wk1 {
    private final byte type;
    private final Object[] captures;

    public LambdaFactoryC(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 1:
                return fr.torrevo.android.ui.ComposableSingletons$CarteGroupeKt.groupNameLabel((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 2:
                return fr.torrevo.android.ui.ComposableSingletons$CarteGroupeKt.groupNameExample((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 3:
                return fr.torrevo.android.ui.ComposableSingletons$CarteGroupeKt.searchSwitchHint((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 4:
                return fr.torrevo.android.ui.ComposableSingletons$CartesKt.searchCardHint((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 5:
                return fr.torrevo.android.ui.ComposableSingletons$CartesKt.searchIcon((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 12:
                return fr.torrevo.android.ui.ComposableSingletons$ConversationKt.scopeHint((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("LambdaFactoryC: no body for " + type);
        }
    }

}
