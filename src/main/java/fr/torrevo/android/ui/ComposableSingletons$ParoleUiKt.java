/*
 * Supplies four fixed pieces of UI for the Parole screen: a tonal "Annuler" button, "Enregistrer"
 * and "Annuler" labels, and a "Nom" label. The static block wraps each body in a
 * ComposableLambdaHolder once, and the getters hand out those same holders. The public static
 * entry points skip the holders and call the private bodies directly. Every body has the same
 * shape: it derives a render flag from the low bits of i, asks the composer through shouldRun, and
 * then either emits its content or calls skipGroup. The button body also keeps its click action in
 * the composer's remembered slot.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.modules.Parole;

import kotlin.jvm.functions.Function3;

import unnamed.ActionLambdas;
import unnamed.ClickAction;
import unnamed.ComposableLambdaHolder;
import unnamed.ComposeHandle;
import unnamed.ComposeHandleImpl;
import unnamed.RememberMarkers;
import unnamed.RowContentScope;
import unnamed.TextComposables;
import unnamed.ThreeArgBodies;
import unnamed.TwoArgBodies;
import unnamed.TwoArgComposable;
import unnamed.UnitValue;

// Composable lambdas of ParoleUi, created once and shared.
public final class ComposableSingletons$ParoleUiKt {
    public static final ComposableSingletons$ParoleUiKt INSTANCE = new ComposableSingletons$ParoleUiKt();
    /**
     * Each field is assigned exactly once in the static block, and the holder's first argument
     * repeats the number in the field's name. The getters return this same instance on every call.
     */
    private static Function3 _lambda$_223913936;
    private static Function3 lambda$1411698976;
    private static Function3 lambda$2086859102;
    private static TwoArgComposable lambda$1447599422;

    static {
        // The byte passed is the only thing that tells the bodies apart. The holder pairs the body
        // with its integer key and false.
        ThreeArgBodies annulerButtonBody = new ThreeArgBodies((byte) 21);
        _lambda$_223913936 = new ComposableLambdaHolder(-223913936, false, annulerButtonBody);
        ThreeArgBodies enregistrerBody = new ThreeArgBodies((byte) 22);
        lambda$1411698976 = new ComposableLambdaHolder(1411698976, false, enregistrerBody);
        ThreeArgBodies annulerBody = new ThreeArgBodies((byte) 23);
        lambda$2086859102 = new ComposableLambdaHolder(2086859102, false, annulerBody);
        TwoArgBodies nomBody = new TwoArgBodies((byte) 19);
        lambda$1447599422 = new ComposableLambdaHolder(1447599422, false, nomBody);
    }

    /**
     * Passes its arguments to the private body unchanged. The three-argument entry points take a
     * RowContentScope; the two-argument one does not.
     */
    public static UnitValue annulerButtonContent(RowContentScope scope, ComposeHandle handle, int i) {
        return lambda__223913936$lambda$0(scope, handle, i);
    }

    public static UnitValue enregistrerText(RowContentScope scope, ComposeHandle handle, int i) {
        return lambda_1411698976$lambda$0(scope, handle, i);
    }

    public static UnitValue annulerText(RowContentScope scope, ComposeHandle handle, int i) {
        return lambda_2086859102$lambda$0(scope, handle, i);
    }

    public static UnitValue nomLabel(ComposeHandle handle, int i) {
        return lambda_1447599422$lambda$0(handle, i);
    }

    /**
     * Runs the Parole module's annulerAnalyse and returns the unit value.
     */
    public static UnitValue annulerAnalyse() {
        return lambda__223913936$lambda$0$0$0();
    }

    private static final UnitValue lambda_1411698976$lambda$0(RowContentScope scope, ComposeHandle handle, int i) {
        // Calling getClass on a null scope throws NullPointerException, so a missing scope fails
        // here before anything is emitted.
        scope.getClass();
        // Only bits 0 and 4 of i matter here. For i = 16 the flag is false; for i = 0, 1 or 17 it
        // is true.
        boolean shouldRender = (i & 0x11) != 16;
        // Bit 0 of i is passed to shouldRun as-is, alongside the render flag.
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            TextComposables.text("Enregistrer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 262142);
        } else {
            // This branch runs when shouldRun returns false, so the group is skipped instead of
            // emitting text.
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_1447599422$lambda$0(ComposeHandle handle, int i) {
        // The two-argument bodies test bits 0 and 1 instead. For i = 2 the flag is false; for i =
        // 0, 1 or 3 it is true.
        boolean shouldRender = (i & 3) != 2;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            TextComposables.text("Nom", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 262142);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_2086859102$lambda$0(RowContentScope scope, ComposeHandle handle, int i) {
        scope.getClass();
        boolean shouldRender = (i & 0x11) != 16;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            TextComposables.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 262142);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__223913936$lambda$0(RowContentScope scope, ComposeHandle handle, int i) {
        scope.getClass();
        boolean shouldRender = (i & 0x11) != 16;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            // The remembered slot is read before deciding whether a new action has to be built.
            Object remembered = composer.rememberedValue();
            // An action is built only when the slot holds RememberMarkers.EMPTY. It is then stored
            // with updateRememberedValue, so later runs reuse the stored object instead of
            // creating a new ActionLambdas.
            if (remembered == RememberMarkers.EMPTY) {
                remembered = new ActionLambdas((byte) 10);
                composer.updateRememberedValue(remembered);
            }
            // The remembered value is cast to ClickAction, so the object in that slot must be one,
            // or the cast throws ClassCastException.
            ComposantsKt.BoutonTonal_FJfuzF0("Annuler", (ClickAction) remembered, null, false, 0.0F, composer, 54, 28);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__223913936$lambda$0$0$0() {
        Parole.INSTANCE.annulerAnalyse();
        return UnitValue.INSTANCE;
    }

    /**
     * The getters are instance methods, reached through INSTANCE, but they read the static fields.
     */
    public final Function3 getLambda$_223913936$app() {
        return _lambda$_223913936;
    }

    public final Function3 getLambda$1411698976$app() {
        return lambda$1411698976;
    }

    public final TwoArgComposable getLambda$1447599422$app() {
        return lambda$1447599422;
    }

    public final Function3 getLambda$2086859102$app() {
        return lambda$2086859102;
    }
}
