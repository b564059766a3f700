/*
 * The app's lambda group ButtonLambda: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class ButtonLambda implements Function3<Object, Object, Object, Object> {
    private final byte type;
    private final Object[] captures;

    public ButtonLambda(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 0:
                return fr.torrevo.android.ui.ComposableSingletons$SauvegardeUiKt.cancelEraseButtonText((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 1:
                return fr.torrevo.android.ui.ComposableSingletons$SauvegardeUiKt.logoutButtonText((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 2:
                return fr.torrevo.android.ui.ComposableSingletons$SauvegardeUiKt.cancelLogoutButtonText((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 3:
                return fr.torrevo.android.ui.ComposableSingletons$SauvegardeUiKt.replaceButtonText((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 4:
                return fr.torrevo.android.ui.ComposableSingletons$SauvegardeUiKt.cancelReplaceButtonText((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 5:
                return fr.torrevo.android.ui.ComposableSingletons$SauvegardeUiKt.restoreButtonText((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 6:
                return fr.torrevo.android.ui.ComposableSingletons$SauvegardeUiKt.laterButtonText((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 7:
                return fr.torrevo.android.ui.ComposableSingletons$SauvegardeUiKt.cancelPassphraseButtonText((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 9:
                return fr.torrevo.android.ui.ComposableSingletons$TelephoneUiKt.callButtonText((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 10:
                return fr.torrevo.android.ui.ComposableSingletons$TelephoneUiKt.cancelButtonText((unnamed.LayoutScope) p0, (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("ButtonLambda: no body for " + type);
        }
    }

}
