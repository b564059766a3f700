/*
 * The app's lambda group gd0: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;


public final class gd0 implements wk1 {
    private final byte type;
    private final Object[] captures;

    public gd0(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 0:
                return fr.torrevo.android.ui.ComposableSingletons$DalvevioUiKt.releasePlaceMessage((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 1:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.optionalLinkLabelBody((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 2:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.newListLabelBody((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 3:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.priceLabelBody((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 4:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.sampleItemLabelBody((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 5:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.deleteConfirmPromptBody((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 6:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.clearListPromptBody((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 7:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.deleteListPromptBody((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 8:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.editLabelBody((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 9:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.renameListPromptBody((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 10:
                return fr.torrevo.android.ui.ComposableSingletons$MemoireJournalUiKt.rememberSummaryLabelBody((unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("gd0: no body for " + type);
        }
    }

}
