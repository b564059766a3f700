/*
 * The app's lambda group TextLambda: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class TextLambda implements wk1, Function2<Object, Object, Object> {
    private final byte type;
    private final Object[] captures;

    public TextLambda(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 20:
                return fr.torrevo.android.ui.ComposableSingletons$SauvegardeUiKt.emptyContent((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 21:
                return fr.torrevo.android.ui.ComposableSingletons$SauvegardeUiKt.confirmPassphraseLabelText((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 22:
                return fr.torrevo.android.ui.ComposableSingletons$SauvegardeUiKt.restoreChoiceTitleText((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 23:
                return fr.torrevo.android.ui.ComposableSingletons$SauvegardeUiKt.eraseTitleText((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 24:
                return fr.torrevo.android.ui.ComposableSingletons$SauvegardeUiKt.eraseDescriptionText((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 25:
                return fr.torrevo.android.ui.ComposableSingletons$SauvegardeUiKt.logoutTitleText((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 26:
                return fr.torrevo.android.ui.ComposableSingletons$SauvegardeUiKt.logoutDescriptionText((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 27:
                return fr.torrevo.android.ui.ComposableSingletons$SauvegardeUiKt.replaceTitleText((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 28:
                return fr.torrevo.android.ui.ComposableSingletons$SauvegardeUiKt.newerBackupTitleText((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 29:
                return fr.torrevo.android.ui.ComposableSingletons$SauvegardeUiKt.passphraseLabelText((unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("TextLambda: no body for " + type);
        }
    }

}
