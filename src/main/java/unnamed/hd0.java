/*
 * The app's lambda group hd0: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class hd0 implements Function3 {
    private final byte type;
    private final Object[] captures;

    public hd0(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 0:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.createLabelBody((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 1:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.cancelLabelBody((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 2:
                return fr.torrevo.android.ui.ComposableSingletons$MemoireJournalUiKt.cancelLabelSecondaryBody((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 3:
                return fr.torrevo.android.ui.ComposableSingletons$MemoireJournalUiKt.saveLabelBody((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 4:
                return fr.torrevo.android.ui.ComposableSingletons$MemoireJournalUiKt.cancelLabelBody((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("hd0: no body for " + type);
        }
    }

}
