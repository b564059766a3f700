/*
 * The app's lambda group LambdaFactoryW: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 * Bytes 19 have their sites only in Java copies of ComposableSingletons that the Kotlin compiler
 * makes from X.kt (those copies are not built), so they have no body here.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class LambdaFactoryW implements Function3 {
    private final byte type;
    private final Object[] captures;

    public LambdaFactoryW(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 14:
                return fr.torrevo.android.ui.ComposableSingletons$CarteGroupeKt.createLabel((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 15:
                return fr.torrevo.android.ui.ComposableSingletons$CarteGroupeKt.cancelLabel((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 16:
                return fr.torrevo.android.ui.ComposableSingletons$CommunKt.retryLabel((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 17:
                return fr.torrevo.android.ui.ComposableSingletons$CommunKt.useServerLabel((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 18:
                return fr.torrevo.android.ui.ComposableSingletons$ComposantsKt.emptyContent((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 20:
                return fr.torrevo.android.ui.ComposableSingletons$ContenusCartesKt.cardText((String) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 22:
                return fr.torrevo.android.ui.ComposableSingletons$ConversationKt.cancelLabel((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("LambdaFactoryW: no body for " + type);
        }
    }

}
