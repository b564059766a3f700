/*
 * Provides two fixed texts for Personnaliser: a search hint and the "Rien ne correspond." message.
 * Both holders are built once in the static block and returned by the getters. The public static
 * methods call the private bodies directly. Each body emits its text only when shouldRun agrees,
 * and otherwise skips the group.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableLambdaHolder;
import unnamed.ComposeHandle;
import unnamed.ComposeHandleImpl;
import unnamed.ItemScope;
import unnamed.TextComposables;
import unnamed.ThemeLocals;
import unnamed.ThemeValues;
import unnamed.ThreeArgBodies;
import unnamed.TwoArgBodies;
import unnamed.TwoArgComposable;
import unnamed.UnitValue;

// Composable lambdas of Personnaliser, created once and shared.
public final class ComposableSingletons$PersonnaliserKt {
    public static final ComposableSingletons$PersonnaliserKt INSTANCE = new ComposableSingletons$PersonnaliserKt();
    /**
     * Set once in the static block. Its getter returns this same holder on every call.
     */
    private static TwoArgComposable lambda$1254279448;
    private static Function3 _lambda$_1638488579;

    static {
        TwoArgBodies searchHintBody = new TwoArgBodies((byte) 20);
        lambda$1254279448 = new ComposableLambdaHolder(1254279448, false, searchHintBody);
        ThreeArgBodies noResultsBody = new ThreeArgBodies((byte) 24);
        _lambda$_1638488579 = new ComposableLambdaHolder(-1638488579, false, noResultsBody);
    }

    public static UnitValue searchHintText(ComposeHandle handle, int i) {
        return lambda_1254279448$lambda$0(handle, i);
    }

    public static UnitValue noResultsText(ItemScope scope, ComposeHandle handle, int i) {
        return lambda__1638488579$lambda$0(scope, handle, i);
    }

    private static final UnitValue lambda_1254279448$lambda$0(ComposeHandle handle, int i) {
        // For i = 2 the flag is false; for i = 0, 1 or 3 it is true.
        boolean shouldRender = (i & 3) != 2;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            TextComposables.text("Chercher (salon, cam\u00e9ra, temp\u00e9rature\u2026)", null, 0L, null, 0L, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__1638488579$lambda$0(ItemScope scope, ComposeHandle handle, int i) {
        // getClass on a null ItemScope throws NullPointerException before any text is emitted.
        scope.getClass();
        // Bits 0 and 4 decide here. For i = 16 the flag is false; for i = 17 it is true.
        boolean shouldRender = (i & 0x11) != 16;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            // Unlike the search hint, this text takes the body style from the theme, read through
            // composer.consume(ThemeLocals.THEME) on every run that emits.
            TextComposables.text("Rien ne correspond.", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ((ThemeValues) composer.consume(ThemeLocals.THEME)).typography.bodyStyle, composer, 6, 0, 131070);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    public final Function3 getLambda$_1638488579$app() {
        return _lambda$_1638488579;
    }

    public final TwoArgComposable getLambda$1254279448$app() {
        return lambda$1254279448;
    }
}
