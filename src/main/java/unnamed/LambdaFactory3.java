/*
 * The app's lambda group LambdaFactory3: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 * Bytes 0, 1, 2, 3, 4 have their sites only in Java copies of ComposableSingletons that the Kotlin compiler
 * makes from X.kt (those copies are not built), so they have no body here.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class LambdaFactory3 implements Function3 {
    private final byte type;
    private final Object[] captures;

    public LambdaFactory3(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 5:
                return fr.torrevo.android.ui.ComposableSingletons$DocumentsUiKt.scanDocumentButton((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 6:
                return fr.torrevo.android.ui.ComposableSingletons$DocumentsUiKt.closeButton((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 7:
                return fr.torrevo.android.ui.ComposableSingletons$DocumentsUiKt.createButton((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 8:
                return fr.torrevo.android.ui.ComposableSingletons$DocumentsUiKt.cancelReminderButton((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 9:
                return fr.torrevo.android.ui.ComposableSingletons$DocumentsUiKt.keepButton((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 10:
                return fr.torrevo.android.ui.ComposableSingletons$DocumentsUiKt.storeButton((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 11:
                return fr.torrevo.android.ui.ComposableSingletons$DocumentsUiKt.cancelDocumentButton((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("LambdaFactory3: no body for " + type);
        }
    }

}
