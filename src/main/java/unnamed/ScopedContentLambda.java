/*
 * The app's lambda group ScopedContentLambda: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class ScopedContentLambda implements Function3<Object, Object, Object, Object> {
    private final byte type;
    private final Object[] captures;

    public ScopedContentLambda(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 2:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.removeButton((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 3:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.cancelButton((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 4:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.clearButton((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 5:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.noneNote((unnamed.ListScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 6:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.repairButton((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 7:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.addButton((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 8:
                return fr.torrevo.android.ui.ComposableSingletons$AlarmeUiKt.armButton((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 9:
                return fr.torrevo.android.ui.ComposableSingletons$AlarmeUiKt.cancelButton((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 10:
                return fr.torrevo.android.ui.ComposableSingletons$AlbumKt.cancelButton((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 13:
                return fr.torrevo.android.ui.ComposableSingletons$CarteCompteKt.accountCardContent((unnamed.CardScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("ScopedContentLambda: no body for " + type);
        }
    }

}
