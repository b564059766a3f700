/*
 * The app's lambda group LambdaBodyAlt: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 * Bytes 11 have their sites only in Java copies of ComposableSingletons that the Kotlin compiler
 * makes from X.kt (those copies are not built), so they have no body here.
 */
package unnamed;


public final class LambdaBodyAlt implements wk1 {
    private final byte type;
    private final Object[] captures;

    public LambdaBodyAlt(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 14:
                return fr.torrevo.android.ui.ComposableSingletons$OngletsKt.callRenameActionContent((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 15:
                return fr.torrevo.android.ui.ComposableSingletons$OngletsKt.callRenameTabTitleContent((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 16:
                return fr.torrevo.android.ui.ComposableSingletons$OngletsKt.callNameLabelContent((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 17:
                return fr.torrevo.android.ui.ComposableSingletons$OngletsKt.callColumnsLabelContent((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 18:
                return fr.torrevo.android.ui.ComposableSingletons$OngletsKt.callEmptyCardsMessageContent((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("LambdaBodyAlt: no body for " + type);
        }
    }

}
