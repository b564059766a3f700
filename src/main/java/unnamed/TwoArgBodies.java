/*
 * The app's lambda group TwoArgBodies: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 * Bytes 20 have their sites only in Java copies of ComposableSingletons that the Kotlin compiler
 * makes from X.kt (those copies are not built), so they have no body here.
 */
package unnamed;


public final class TwoArgBodies implements wk1 {
    private final byte type;
    private final Object[] captures;

    public TwoArgBodies(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (type) {
            case 19:
                return fr.torrevo.android.ui.ComposableSingletons$ParoleUiKt.nomLabel((unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 21:
                return fr.torrevo.android.ui.ComposableSingletons$PremierLancementKt.emptyContent((unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 22:
                return fr.torrevo.android.ui.ComposableSingletons$ProgrammeTvUiKt.guideText((unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 23:
                return fr.torrevo.android.ui.ComposableSingletons$ProgrammeTvUiKt.allDayText((unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 24:
                return fr.torrevo.android.ui.ComposableSingletons$ProgrammeTvUiKt.tonightText((unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 25:
                return fr.torrevo.android.ui.ComposableSingletons$ProgrammeTvUiKt.searchPlaceholderText((unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 26:
                return fr.torrevo.android.ui.ComposableSingletons$ProgrammeTvUiKt.searchIcon((unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 27:
                return fr.torrevo.android.ui.ComposableSingletons$ProgrammeTvUiKt.searchAllDaysText((unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 28:
                return fr.torrevo.android.ui.ComposableSingletons$QuotidienUiKt.routineNameLabel((unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            case 29:
                return fr.torrevo.android.ui.ComposableSingletons$QuotidienUiKt.triggerPhrasesHint((unnamed.ComposeHandle) ql1.of((androidx.compose.runtime.Composer) p0), ((Number) p1).intValue());
            default:
                throw new IllegalStateException("TwoArgBodies: no body for " + type);
        }
    }

}
