/*
 * The app's lambda group LambdaBody: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 * Bytes 5, 6, 7, 8, 9, 10, 11, 12, 13 have their sites only in Java copies of ComposableSingletons that the Kotlin compiler
 * makes from X.kt (those copies are not built), so they have no body here.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class LambdaBody implements Function3 {
    private final byte type;
    private final Object[] captures;

    public LambdaBody(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 14:
                return fr.torrevo.android.ui.ComposableSingletons$OngletsKt.callRenameButtonContent((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 15:
                return fr.torrevo.android.ui.ComposableSingletons$OngletsKt.callCancelDialogButtonContent((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 16:
                return fr.torrevo.android.ui.ComposableSingletons$OngletsKt.callDeleteButtonContent((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 17:
                return fr.torrevo.android.ui.ComposableSingletons$OngletsKt.callCancelButtonContent((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 18:
                return fr.torrevo.android.ui.ComposableSingletons$OngletsKt.callDeleteCardsOptionContent((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 19:
                return fr.torrevo.android.ui.ComposableSingletons$OngletsKt.callCancelDeleteButtonContent((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 20:
                return fr.torrevo.android.ui.ComposableSingletons$OngletsKt.callCloseTabButtonContent((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("LambdaBody: no body for " + type);
        }
    }

}
