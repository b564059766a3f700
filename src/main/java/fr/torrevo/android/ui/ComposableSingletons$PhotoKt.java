/*
 * Provides one shared label for Photo, "Poser une autre question". The static block wraps its body
 * in a holder once. The getter returns that holder, and askAnotherQuestionText calls the body
 * directly.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableLambdaHolder;
import unnamed.ComposeHandle;
import unnamed.ComposeHandleImpl;
import unnamed.RowContentScope;
import unnamed.TextComposables;
import unnamed.ThemeLocals;
import unnamed.ThemeValues;
import unnamed.ThreeArgBodies;
import unnamed.UnitValue;

// Composable lambdas of Photo, created once and shared.
public final class ComposableSingletons$PhotoKt {
    public static final ComposableSingletons$PhotoKt INSTANCE = new ComposableSingletons$PhotoKt();
    private static Function3 lambda$169838119;

    static {
        ThreeArgBodies askAgainBody = new ThreeArgBodies((byte) 25);
        lambda$169838119 = new ComposableLambdaHolder(169838119, false, askAgainBody);
    }

    public static UnitValue askAnotherQuestionText(RowContentScope scope, ComposeHandle handle, int i) {
        return lambda_169838119$lambda$0(scope, handle, i);
    }

    private static final UnitValue lambda_169838119$lambda$0(RowContentScope scope, ComposeHandle handle, int i) {
        // Throws NullPointerException on a null scope, before the composer is used.
        scope.getClass();
        // For i = 16 the flag is false; for i = 0, 1 or 17 it is true.
        boolean shouldRender = (i & 0x11) != 16;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            // The label style comes from the current theme, read through composer.consume each
            // time the body emits.
            TextComposables.text("Poser une autre question", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, ((ThemeValues) composer.consume(ThemeLocals.THEME)).typography.labelStyle, composer, 6, 0,
                    131070);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    public final Function3 getLambda$169838119$app() {
        return lambda$169838119;
    }
}
