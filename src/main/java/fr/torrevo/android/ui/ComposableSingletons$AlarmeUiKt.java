/*
 * Provides two button labels, Armer and Annuler, each as a static RestartableLambda around a
 * ScopedContentLambda. The getters return those stored objects, and the entry points forward to
 * private bodies. Each body null-checks its LayoutScope, decides from the changed flags whether to
 * run, then emits its text or calls skipToGroupEnd.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.RestartableLambda;
import unnamed.TextFunctions;
import unnamed.LayoutScope;
import unnamed.UnitResult;
import unnamed.ActiveComposer;
import unnamed.ScopedContentLambda;
import unnamed.ComposeScope;

public final class ComposableSingletons$AlarmeUiKt {

    public static final ComposableSingletons$AlarmeUiKt INSTANCE = new ComposableSingletons$AlarmeUiKt();

    /**
     * The int argument repeats the number in the field and getter names. The two fields pass the
     * bytes 8 and 9 to ScopedContentLambda.
     */
    private static Function3 lambda$1366117760 = new RestartableLambda(1366117760, false, new ScopedContentLambda((byte) 8));

    private static Function3 _lambda$_557132670 = new RestartableLambda(-557132670, false, new ScopedContentLambda((byte) 9));

    // Entry points called by the shared lambda classes.
    public static UnitResult armButton(LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        return lambda_1366117760$lambda$0(layoutScope, composeScope, changed);
    }

    public static UnitResult cancelButton(LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        return lambda__557132670$lambda$0(layoutScope, composeScope, changed);
    }

    private static final UnitResult lambda_1366117760$lambda$0(LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        // getClass() throws on a null scope before any text is emitted.
        layoutScope.getClass();
        // Worked cases: changed = 16 gives skipDefault false and flags 0, while changed = 17 gives
        // skipDefault true and flags 1.
        boolean skipDefault = (changed & 17) != 16;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            TextFunctions.text("Armer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    private static final UnitResult lambda__557132670$lambda$0(LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        layoutScope.getClass();
        boolean skipDefault = (changed & 17) != 16;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    public final Function3 getLambda$_557132670$app() {
        return _lambda$_557132670;
    }

    public final Function3 getLambda$1366117760$app() {
        return lambda$1366117760;
    }
}
