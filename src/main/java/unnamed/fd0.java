/*
 * The app's lambda group fd0: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function3;

/**
 * Function3 whose invoke takes a scope, a composer and a changed-flags int, and runs the body
 * picked by the byte given at construction; bytes 12 to 29 have bodies here, from the composable
 * singletons of FicheUiKt, GuideRestreintKt, DalvevioUiKt and ListesKt.
 */
public final class fd0 implements Function3 {
    /**
     * Set once in the constructor, so one instance always runs the same body; a byte outside 12 to
     * 29 fails only when invoke is called, not when the object is built.
     */
    private final byte type;
    /**
     * Values that bodies would receive before invoke's own arguments; the one constructor here
     * stores an empty array, so each body gets only p0, p1 and p2.
     */
    private final Object[] captures;

    public fd0(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    /**
     * p0 is the receiver scope, p1 the real Composer and p2 the changed flags boxed as a Number;
     * the result is whatever the chosen body returns.
     */
    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 12:
                // For example, new fd0((byte) 12).invoke(scope, composer, 0): a scope that is
                // already a kt3 goes through as is, while any other value, null included, is
                // replaced by RowScopes.INSTANCE; the composer is wrapped by ql1.of and cast to
                // xe0; 0 is unboxed with intValue; clearButton then runs with these three, and a
                // null p2 would throw NullPointerException on unboxing.
                return fr.torrevo.android.ui.ComposableSingletons$FicheUiKt.clearButton((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 13:
                return fr.torrevo.android.ui.ComposableSingletons$FicheUiKt.validateButton((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 14:
                return fr.torrevo.android.ui.ComposableSingletons$FicheUiKt.cancelButton((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 15:
                return fr.torrevo.android.ui.ComposableSingletons$FicheUiKt.closeButton((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 16:
                // Bytes 16 and 17 call GuideRestreintKt bodies; the same scope, composer and flag
                // conversions apply in every case of this switch.
                return fr.torrevo.android.ui.ComposableSingletons$GuideRestreintKt.continueButton((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 17:
                return fr.torrevo.android.ui.ComposableSingletons$GuideRestreintKt.infosButton((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 18:
                return fr.torrevo.android.ui.ComposableSingletons$DalvevioUiKt.deleteButton((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 19:
                return fr.torrevo.android.ui.ComposableSingletons$DalvevioUiKt.cancelButton((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 20:
                // Bytes 20 to 29 all call ListesKt label bodies; each byte maps to exactly one
                // body, so a new body needs a new case with a byte not yet taken.
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.deleteLabelBody((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 21:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.keepLabelBody((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 22:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.clearLabelBody((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 23:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.keepLabelSecondaryBody((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 24:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.deleteLabelSecondaryBody((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 25:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.keepLabelTertiaryBody((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 26:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.validateLabelSecondaryBody((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 27:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.cancelLabelSecondaryBody((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 28:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.validateLabelBody((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 29:
                return fr.torrevo.android.ui.ComposableSingletons$ListesKt.cancelLabelTertiaryBody((kt3) (p0 instanceof kt3 ? p0 : RowScopes.INSTANCE), (unnamed.xe0) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            // Any byte without a case, 0 to 11 included, throws IllegalStateException naming the
            // byte, such as "fd0: no body for 5".
            default:
                throw new IllegalStateException("fd0: no body for " + type);
        }
    }

}
