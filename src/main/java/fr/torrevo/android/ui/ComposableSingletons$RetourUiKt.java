/*
 * Exposes a single ComposableLambda, created once when the class initializes and returned by its
 * getter. Its body either draws the "Écrire un retour" label inside a filled tonal button or skips
 * the group, depending on the $changed flags and the composer.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableBodyFn;
import unnamed.ComposableLambda;
import unnamed.ComposeScope;
import unnamed.ComposeScopeImpl;
import unnamed.LayoutScope;
import unnamed.TextFunctions;
import unnamed.Unit;

public final class ComposableSingletons$RetourUiKt {
    public static final ComposableSingletons$RetourUiKt INSTANCE;

    private static Function3 ecrireRetourButton;

    static {
        ComposableSingletons$RetourUiKt singletons = new ComposableSingletons$RetourUiKt();
        INSTANCE = singletons;

        // The getter name repeats this first argument, with the minus sign written as an
        // underscore: getLambda$_1409232857$app.
        ecrireRetourButton = new ComposableLambda(-1409232857, false, new ComposableBodyFn((byte) 24));
    }

    public static Unit ecrireRetourButton$lambda$1(LayoutScope $this$FilledTonalButton, ComposeScope $composer, int $changed) {
        return ecrireRetourButton$lambda$1$body($this$FilledTonalButton, $composer, $changed);
    }

    private static final Unit ecrireRetourButton$lambda$1$body(LayoutScope $this$FilledTonalButton, ComposeScope $composer, int $changed) {
        // Only a null check: a null button scope throws NullPointerException here.
        $this$FilledTonalButton.getClass();
        // Skipping is possible only when bits 0 and 4 of $changed read exactly 16.
        boolean changed = ($changed & 17) != 16;
        int force = $changed & 1;
        ComposeScopeImpl composer = (ComposeScopeImpl) $composer;
        if (composer.shouldExecute(force, changed)) {
            TextFunctions.text("Écrire un retour", null, 0L, null, 0L, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function3 getLambda$_1409232857$app() {
        return ecrireRetourButton;
    }

}
