/*
 * The app's lambda group ContentLambda: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ContentLambda implements wk1, Function2<Object, Object, Object> {
    private final byte type;
    private final Object[] captures;

    public ContentLambda(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    public ContentLambda(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 16:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.logoHeader((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 17:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.backIcon((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 18:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.searchField((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 19:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.searchIcon((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 20:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.allFilter((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 21:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.homeAddressField((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 22:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.externalAddressField((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 23:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.homeUrlField((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 24:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.httpsNote((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 25:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.homeAssistantIdField((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 26:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.passwordField((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 27:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.oneTimeTokenNote((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 28:
                return fr.torrevo.android.ui.ComposableSingletons$AccueilKt.doubleAuthCode((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("ContentLambda: no body for " + type);
        }
    }

}
