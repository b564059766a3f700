/*
 * The app's lambda group ScopedContentLambdaGroup: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class ScopedContentLambdaGroup implements Function3<Object, Object, Object, Object> {
    private final byte type;
    private final Object[] captures;

    public ScopedContentLambdaGroup(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 3:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.logoutTextContent((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 4:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.chevronContent((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 5:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.saveContent((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 6:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.cancelActionContent((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 7:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.copyErrorContent((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 8:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.sendContent((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 9:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.clearContent((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 10:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.changeContent((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 11:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.cancelDialogContent((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 12:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.renewAccessContent((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 13:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.logoutContent((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 14:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.logoutDialogContent((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 15:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.logoutMenuContent((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 16:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.openGithubContent((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 17:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.cancelContent((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 18:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.githubLoginContent((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 19:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.refreshContent((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("ScopedContentLambdaGroup: no body for " + type);
        }
    }

}
