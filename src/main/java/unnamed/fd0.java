/*
 * The app's lambda group fd0: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class fd0 implements Function3<Object, Object, Object, Object> {
    private final byte type;
    private final Object[] captures;

    public fd0(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 12:
                return fr.torrevo.android.ui.ComposableSingletons$FicheUiKt.clearButton((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 13:
                return fr.torrevo.android.ui.ComposableSingletons$FicheUiKt.validateButton((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 14:
                return fr.torrevo.android.ui.ComposableSingletons$FicheUiKt.cancelButton((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 15:
                return fr.torrevo.android.ui.ComposableSingletons$FicheUiKt.closeButton((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 16:
                return fr.torrevo.android.ui.ComposableSingletons$GuideRestreintKt.continueButton((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 17:
                return fr.torrevo.android.ui.ComposableSingletons$GuideRestreintKt.infosButton((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 18:
                return fr.torrevo.android.ui.ComposableSingletons$DalvevioUiKt.deleteButton((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 19:
                return fr.torrevo.android.ui.ComposableSingletons$DalvevioUiKt.cancelButton((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 20:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.deleteLabelBody((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 21:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.keepLabelBody((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 22:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.clearLabelBody((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 23:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.keepLabelSecondaryBody((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 24:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.deleteLabelSecondaryBody((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 25:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.keepLabelTertiaryBody((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 26:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.validateLabelSecondaryBody((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 27:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.cancelLabelSecondaryBody((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 28:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.validateLabelBody((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 29:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.cancelLabelTertiaryBody((unnamed.kt3) p0, (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("fd0: no body for " + type);
        }
    }

}
