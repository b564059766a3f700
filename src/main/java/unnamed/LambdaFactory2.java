/*
 * The app's lambda group LambdaFactory2: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 * Bytes 15, 16, 17, 18 have their sites only in Java copies of ComposableSingletons that the Kotlin compiler
 * makes from X.kt (those copies are not built), so they have no body here.
 */
package unnamed;


public final class LambdaFactory2 implements wk1 {
    private final byte type;
    private final Object[] captures;

    public LambdaFactory2(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 19:
                return fr.torrevo.android.ui.ComposableSingletons$DocumentsUiKt.dueDateLabel((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 20:
                return fr.torrevo.android.ui.ComposableSingletons$DocumentsUiKt.spokenTextLabel((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 21:
                return fr.torrevo.android.ui.ComposableSingletons$DocumentsUiKt.createReminderText((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 22:
                return fr.torrevo.android.ui.ComposableSingletons$DocumentsUiKt.deleteDocumentText((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 23:
                return fr.torrevo.android.ui.ComposableSingletons$DocumentsUiKt.findDocumentText((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 24:
                return fr.torrevo.android.ui.ComposableSingletons$DocumentsUiKt.fileDocumentLabel((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 25:
                return fr.torrevo.android.ui.ComposableSingletons$DocumentsUiKt.titleLabel((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("LambdaFactory2: no body for " + type);
        }
    }

}
