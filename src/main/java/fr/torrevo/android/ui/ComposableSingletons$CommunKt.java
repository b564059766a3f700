/*
 * Provides two button labels: "Réessayer" (retry) for a TextButton and "Utiliser le serveur" (use
 * the server) for a Button. Each static ComposableLambda is exposed through a getter and invoked
 * through a public entry point. That entry point forwards to a private body that either draws the
 * text or skips the group.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposeScope;
import unnamed.LambdaFactoryW;
import unnamed.LayoutScope;
import unnamed.TextFunctions;
import unnamed.Unit;

public final class ComposableSingletons$CommunKt {
    public static final ComposableSingletons$CommunKt INSTANCE = new ComposableSingletons$CommunKt();
    /**
     * Both fields are Function3 values because their bodies receive a LayoutScope in addition to
     * the composer and the flags.
     */
    private static Function3 lambda$1180619768 = new ComposableLambda(1180619768, false, new LambdaFactoryW((byte) 16));
    private static Function3 lambda$1923009263 = new ComposableLambda(1923009263, false, new LambdaFactoryW((byte) 17));

    // Entry points called by the shared lambda classes.
    public static Unit retryLabel(LayoutScope TextButton, ComposeScope composer, int i) {
        return lambda_1180619768$lambda$0(TextButton, composer, i);
    }

    public static Unit useServerLabel(LayoutScope Button, ComposeScope composer, int i) {
        return lambda_1923009263$lambda$0(Button, composer, i);
    }

    public final Function3 getLambda$1180619768$app() {
        return lambda$1180619768;
    }

    public final Function3 getLambda$1923009263$app() {
        return lambda$1923009263;
    }

    private static final Unit lambda_1180619768$lambda$0(LayoutScope TextButton, ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        // The 0x11 mask decides emission: the test is false only when bit 16 is set and bit 1 is
        // clear (for example i = 16), so i = 17 or i = 1 draws the label.
        if (composer2.shouldExecute(i & 1, (i & 0x11) != 16)) {
            TextFunctions.text("R\u00e9essayer", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 262142);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit lambda_1923009263$lambda$0(LayoutScope Button, ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        // Uses the same test and skip path as the retry label; only the text differs.
        if (composer2.shouldExecute(i & 1, (i & 0x11) != 16)) {
            TextFunctions.text("Utiliser le serveur", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 262142);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
