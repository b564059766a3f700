/*
 * Supplies the fixed text pieces of the group card screen: a create button label, a cancel label,
 * the group-name field label and example, and a switch search hint. Each piece is built once as a
 * static ComposableLambda, returned by a getter and run through a public static entry point that
 * forwards to a private body. Every body follows the same order: cast the scope to Composer, ask
 * shouldExecute whether to emit, then either draw one text or call skipToGroupEnd, and always
 * return Unit.INSTANCE.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableFunction;
import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposeScope;
import unnamed.LambdaFactoryC;
import unnamed.LambdaFactoryW;
import unnamed.LayoutScope;
import unnamed.SizeFunctions;
import unnamed.TextFunctions;
import unnamed.Unit;

public final class ComposableSingletons$CarteGroupeKt {
    public static final ComposableSingletons$CarteGroupeKt INSTANCE = new ComposableSingletons$CarteGroupeKt();
    /**
     * The five fields are built once when the class loads, each from a fixed integer key and a
     * LambdaFactory with a distinct byte tag, so every getter call returns the same object. The
     * two Function3 fields also take a LayoutScope receiver, while the ComposableFunction fields
     * take only the composer and flags.
     */
    private static Function3 lambda$138361218 = new ComposableLambda(138361218, false, new LambdaFactoryW((byte) 14));
    private static Function3 lambda$1865506180 = new ComposableLambda(1865506180, false, new LambdaFactoryW((byte) 15));
    private static ComposableFunction _lambda$_1945689079 = new ComposableLambda(-1945689079, false, new LambdaFactoryC((byte) 1));
    private static ComposableFunction lambda$250279332 = new ComposableLambda(250279332, false, new LambdaFactoryC((byte) 2));
    private static ComposableFunction _lambda$_691131563 = new ComposableLambda(-691131563, false, new LambdaFactoryC((byte) 3));

    // Entry points called by the shared lambda classes.
    public static Unit searchSwitchHint(ComposeScope composer, int i) {
        return lambda__691131563$lambda$0(composer, i);
    }

    public static Unit createLabel(LayoutScope Button, ComposeScope composer, int i) {
        return lambda_138361218$lambda$0(Button, composer, i);
    }

    public static Unit cancelLabel(LayoutScope TextButton, ComposeScope composer, int i) {
        return lambda_1865506180$lambda$0(TextButton, composer, i);
    }

    public static Unit groupNameLabel(ComposeScope composer, int i) {
        return lambda__1945689079$lambda$0(composer, i);
    }

    public static Unit groupNameExample(ComposeScope composer, int i) {
        return lambda_250279332$lambda$0(composer, i);
    }

    public final ComposableFunction getLambda$_1945689079$app() {
        return _lambda$_1945689079;
    }

    public final ComposableFunction getLambda$_691131563$app() {
        return _lambda$_691131563;
    }

    public final Function3 getLambda$138361218$app() {
        return lambda$138361218;
    }

    public final Function3 getLambda$1865506180$app() {
        return lambda$1865506180;
    }

    public final ComposableFunction getLambda$250279332$app() {
        return lambda$250279332;
    }

    /**
     * Draws the "Créer" (create) label inside a button's LayoutScope; the scope parameter itself
     * is never read.
     */
    private static final Unit lambda_138361218$lambda$0(LayoutScope Button, ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        // Button content tests the 0x11 bits of the flags: with i = 16, (16 & 0x11) != 16 is false
        // and the label is skipped; with i = 17 it is true, and i & 1 also passes 1.
        if (composer2.shouldExecute(i & 1, (i & 0x11) != 16)) {
            TextFunctions.text("Cr\u00e9er", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 262142);
        } else {
            // When shouldExecute refuses, skipToGroupEnd takes the place of the text call, so
            // nothing new is emitted for this group.
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_1865506180$lambda$0(LayoutScope TextButton, ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        if (composer2.shouldExecute(i & 1, (i & 0x11) != 16)) {
            TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 262142);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Label for the group-name field. Scope-less bodies test the 3 bits instead of 0x11: i = 2
     * gives (2 & 3) != 2 false, while i = 3 gives true.
     */
    private static final Unit lambda__1945689079$lambda$0(ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        if (composer2.shouldExecute(i & 1, (i & 3) != 2)) {
            TextFunctions.text("Nom du groupe", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 262142);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Example value shown for the group name ("Salon soirée"), using the same flag test and skip
     * path as the field label above.
     */
    private static final Unit lambda_250279332$lambda$0(ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        if (composer2.shouldExecute(i & 1, (i & 3) != 2)) {
            TextFunctions.text("Par exemple \u00ab Salon soir\u00e9e \u00bb", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 262142);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Hint for the switch search field. It is the only text in this class given an explicit 14 sp
     * size through SizeFunctions.sp, which is why its trailing integer arguments differ from those
     * of the plain labels.
     */
    private static final Unit lambda__691131563$lambda$0(ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        if (composer2.shouldExecute(i & 1, (i & 3) != 2)) {
            TextFunctions.text("Chercher un interrupteur", null, 0L, null, SizeFunctions.sp(14), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 24582, 0, 262126);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
