/*
 * Holds six shared pieces of UI for ProgrammeTvUi. Four are labels: "Guide", "Toute la journée",
 * "Ce soir (dès 20 h)" and "Chercher sur tous les jours". The other two are a search placeholder
 * and a search icon of size 20. The static block builds each holder once from a TwoArgBodies byte
 * and a key, the getters return those same holders, and the public static methods call the private
 * bodies directly. Each body derives a render flag from bits 0 and 1 of i, lets shouldRun decide,
 * and then emits its content or calls skipGroup.
 */
package fr.torrevo.android.ui;

import fr.torrevo.android.R;

import unnamed.ComposableLambdaHolder;
import unnamed.ComposeHandle;
import unnamed.ComposeHandleImpl;
import unnamed.IconComposables;
import unnamed.Modifiers;
import unnamed.PainterResources;
import unnamed.SizeModifiers;
import unnamed.TextComposables;
import unnamed.TwoArgBodies;
import unnamed.TwoArgComposable;
import unnamed.UnitValue;

// Composable lambdas of ProgrammeTvUi, created once and shared.
public final class ComposableSingletons$ProgrammeTvUiKt {
    public static final ComposableSingletons$ProgrammeTvUiKt INSTANCE = new ComposableSingletons$ProgrammeTvUiKt();
    /**
     * There are six fields, each set once in the static block, and each holder's first argument
     * repeats the number in the field's name, including negative ones.
     */
    private static TwoArgComposable _lambda$_224579742;
    private static TwoArgComposable _lambda$_826634193;
    private static TwoArgComposable _lambda$_1092318042;
    private static TwoArgComposable lambda$271565866;
    private static TwoArgComposable lambda$582956937;
    private static TwoArgComposable _lambda$_438135757;

    static {
        // The byte is the only thing that tells these bodies apart. Each holder pairs one with its
        // key and false.
        TwoArgBodies guideBody = new TwoArgBodies((byte) 22);
        _lambda$_224579742 = new ComposableLambdaHolder(-224579742, false, guideBody);
        TwoArgBodies allDayBody = new TwoArgBodies((byte) 23);
        _lambda$_826634193 = new ComposableLambdaHolder(-826634193, false, allDayBody);
        TwoArgBodies tonightBody = new TwoArgBodies((byte) 24);
        _lambda$_1092318042 = new ComposableLambdaHolder(-1092318042, false, tonightBody);
        TwoArgBodies searchPlaceholderBody = new TwoArgBodies((byte) 25);
        lambda$271565866 = new ComposableLambdaHolder(271565866, false, searchPlaceholderBody);
        TwoArgBodies searchIconBody = new TwoArgBodies((byte) 26);
        lambda$582956937 = new ComposableLambdaHolder(582956937, false, searchIconBody);
        TwoArgBodies searchAllDaysBody = new TwoArgBodies((byte) 27);
        _lambda$_438135757 = new ComposableLambdaHolder(-438135757, false, searchAllDaysBody);
    }

    /**
     * The entry points are not declared in the same order as the fields, so match them by the
     * number in the body's name. For example, guideText goes to the -224579742 body and
     * tonightText to the -1092318042 body.
     */
    public static UnitValue guideText(ComposeHandle handle, int i) {
        return lambda__224579742$lambda$0(handle, i);
    }

    public static UnitValue tonightText(ComposeHandle handle, int i) {
        return lambda__1092318042$lambda$0(handle, i);
    }

    public static UnitValue searchPlaceholderText(ComposeHandle handle, int i) {
        return lambda_271565866$lambda$0(handle, i);
    }

    public static UnitValue searchIcon(ComposeHandle handle, int i) {
        return lambda_582956937$lambda$0(handle, i);
    }

    public static UnitValue allDayText(ComposeHandle handle, int i) {
        return lambda__826634193$lambda$0(handle, i);
    }

    public static UnitValue searchAllDaysText(ComposeHandle handle, int i) {
        return lambda__438135757$lambda$0(handle, i);
    }

    private static final UnitValue lambda_271565866$lambda$0(ComposeHandle handle, int i) {
        // For i = 2 the flag is false; for i = 0, 1 or 3 it is true.
        boolean shouldRender = (i & 3) != 2;
        // Only bit 0 is passed on: for i = 3 forceBit is 1, and for i = 2 it is 0.
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            TextComposables.text("Rechercher (rugby, film\u2026)", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_582956937$lambda$0(ComposeHandle handle, int i) {
        boolean shouldRender = (i & 3) != 2;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            // The ic_recherche drawable is loaded through PainterResources on each run that emits.
            // The icon has a null second argument and is sized 20 on Modifiers.NONE.
            IconComposables.icon(PainterResources.load(R.drawable.ic_recherche, composer, 0), null,
                    SizeModifiers.size(Modifiers.NONE, 20.0F), 0L, composer, 440, 8);
        } else {
            // When shouldRun returns false, neither the painter load nor the icon call happens.
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__1092318042$lambda$0(ComposeHandle handle, int i) {
        boolean shouldRender = (i & 3) != 2;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            // The "20 h" is part of a fixed string; no time is computed here.
            TextComposables.text("Ce soir (d\u00e8s 20 h)", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6, 0, 262142);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__224579742$lambda$0(ComposeHandle handle, int i) {
        // Same check as the other bodies here: i = 2 skips, i = 3 renders when shouldRun agrees.
        boolean shouldRender = (i & 3) != 2;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            TextComposables.text("Guide", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 262142);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__438135757$lambda$0(ComposeHandle handle, int i) {
        boolean shouldRender = (i & 3) != 2;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            // A fixed label string; whatever search it names happens outside this body.
            TextComposables.text("Chercher sur tous les jours", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, null, composer, 6, 0, 262142);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * This body holds the "Toute la journée" label, and allDayText calls it.
     */
    private static final UnitValue lambda__826634193$lambda$0(ComposeHandle handle, int i) {
        boolean shouldRender = (i & 3) != 2;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        if (composer.shouldRun(forceBit, shouldRender)) {
            TextComposables.text("Toute la journ\u00e9e", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6, 0, 262142);
        } else {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * These getters are instance methods on INSTANCE that read static fields, and each returns the
     * same holder on every call.
     */
    public final TwoArgComposable getLambda$_1092318042$app() {
        return _lambda$_1092318042;
    }

    public final TwoArgComposable getLambda$_224579742$app() {
        return _lambda$_224579742;
    }

    public final TwoArgComposable getLambda$_438135757$app() {
        return _lambda$_438135757;
    }

    public final TwoArgComposable getLambda$_826634193$app() {
        return _lambda$_826634193;
    }

    public final TwoArgComposable getLambda$271565866$app() {
        return lambda$271565866;
    }

    public final TwoArgComposable getLambda$582956937$app() {
        return lambda$582956937;
    }
}
