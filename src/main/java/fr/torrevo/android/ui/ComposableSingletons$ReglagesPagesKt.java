/*
 * Provides the constant pieces of a settings dialog: a shared INSTANCE, three ComposableLambda
 * values created once at class initialization, and getters that return them. Each body method
 * checks its $changed flags against the composer. It then either emits one fixed French string or
 * skips its group. The strings are a notice that a card leaves the screen, a cancel label and a
 * remove label.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableBodyFn;
import unnamed.ComposableContentBody;
import unnamed.ComposableFunction;
import unnamed.ComposableLambda;
import unnamed.ComposeScope;
import unnamed.ComposeScopeImpl;
import unnamed.LayoutScope;
import unnamed.TextFunctions;
import unnamed.Unit;

public final class ComposableSingletons$ReglagesPagesKt {
    public static final ComposableSingletons$ReglagesPagesKt INSTANCE;

    private static ComposableFunction carteDisparaitInfo;
    private static Function3 annulerButton;
    private static Function3 retirerButton;

    static {
        ComposableSingletons$ReglagesPagesKt singletons = new ComposableSingletons$ReglagesPagesKt();
        INSTANCE = singletons;

        // The first argument matches the getter name: 1508675487 comes back from
        // getLambda$1508675487$app. There is no underscore because the value is positive.
        carteDisparaitInfo = new ComposableLambda(1533938804, false, new ComposableContentBody((byte) 14));
        annulerButton = new ComposableLambda(1668496750, false, new ComposableBodyFn((byte) 21));
        retirerButton = new ComposableLambda(1508675487, false, new ComposableBodyFn((byte) 20));
    }

    public static Unit carteDisparaitInfo$lambda$3(ComposeScope $this$Dialog, int $changed) {
        return carteDisparaitInfo$lambda$3$body($this$Dialog, $changed);
    }

    private static final Unit carteDisparaitInfo$lambda$3$body(ComposeScope $composer, int $changed) {
        // Two-argument bodies test the two low bits. $changed = 2 makes changed false, so the
        // composer may skip. Any of 0, 1 or 3 makes it true.
        boolean changed = ($changed & 3) != 2;
        int force = $changed & 1;
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        if (composer.shouldExecute(force, changed)) {
            // The label « + Ajouter une carte » is quoted as plain text inside this string, not
            // looked up elsewhere.
            TextFunctions.text("La carte disparaît de l'écran. Tu pourras la remettre avec « + Ajouter une carte ».", null,
                    0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit annulerButton$lambda$1(LayoutScope $this$Button, ComposeScope $composer, int $changed) {
        return annulerButton$lambda$1$body($this$Button, $composer, $changed);
    }

    private static final Unit annulerButton$lambda$1$body(LayoutScope $this$Button, ComposeScope $composer, int $changed) {
        // getClass() serves only to reject a null button scope with a NullPointerException. Its
        // value is unused.
        $this$Button.getClass();
        // With mask 17, only $changed values whose bits 0 and 4 read exactly 16 can lead to a
        // skip. For example, 16 does, while 17 does not.
        boolean changed = ($changed & 17) != 16;
        int force = $changed & 1;
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        if (composer.shouldExecute(force, changed)) {
            TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit retirerButton$lambda$2(LayoutScope $this$Button, ComposeScope $composer, int $changed) {
        return retirerButton$lambda$2$body($this$Button, $composer, $changed);
    }

    private static final Unit retirerButton$lambda$2$body(LayoutScope $this$Button, ComposeScope $composer, int $changed) {
        $this$Button.getClass();
        boolean changed = ($changed & 17) != 16;
        int force = $changed & 1;
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        if (composer.shouldExecute(force, changed)) {
            TextFunctions.text("Retirer", null, 0L, null, 0L, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Getters are named after the first ComposableLambda argument rather than the field, so a
     * caller picks a lambda by that number.
     */
    public final Function3 getLambda$1508675487$app() {
        return retirerButton;
    }

    public final ComposableFunction getLambda$1533938804$app() {
        return carteDisparaitInfo;
    }

    public final Function3 getLambda$1668496750$app() {
        return annulerButton;
    }

}
