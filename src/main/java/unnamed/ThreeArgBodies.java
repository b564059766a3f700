/*
 * The app's lambda group ThreeArgBodies: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 * Bytes 24 have their sites only in Java copies of ComposableSingletons that the Kotlin compiler
 * makes from X.kt (those copies are not built), so they have no body here.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class ThreeArgBodies implements Function3 {
    private final byte type;
    private final Object[] captures;

    public ThreeArgBodies(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            case 21:
                return fr.torrevo.android.ui.ComposableSingletons$ParoleUiKt.annulerButtonContent((RowContentScope) (p0 instanceof RowContentScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 22:
                return fr.torrevo.android.ui.ComposableSingletons$ParoleUiKt.enregistrerText((RowContentScope) (p0 instanceof RowContentScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 23:
                return fr.torrevo.android.ui.ComposableSingletons$ParoleUiKt.annulerText((RowContentScope) (p0 instanceof RowContentScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 25:
                return fr.torrevo.android.ui.ComposableSingletons$PhotoKt.askAnotherQuestionText((RowContentScope) (p0 instanceof RowContentScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 26:
                return fr.torrevo.android.ui.ComposableSingletons$ProactifUiKt.notificationsRow((ColumnContentScope) (p0 instanceof ColumnContentScope ? p0 : ColumnScopes.INSTANCE), (unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 27:
                return fr.torrevo.android.ui.ComposableSingletons$ProactifUiKt.calendarPermissionRows((ColumnContentScope) (p0 instanceof ColumnContentScope ? p0 : ColumnScopes.INSTANCE), (unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 28:
                return fr.torrevo.android.ui.ComposableSingletons$ProactifUiKt.contactsAndCalendarPermissionRows((ColumnContentScope) (p0 instanceof ColumnContentScope ? p0 : ColumnScopes.INSTANCE), (unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 29:
                return fr.torrevo.android.ui.ComposableSingletons$QuotidienUiKt.cancelText((RowContentScope) (p0 instanceof RowContentScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            default:
                throw new IllegalStateException("ThreeArgBodies: no body for " + type);
        }
    }

}
