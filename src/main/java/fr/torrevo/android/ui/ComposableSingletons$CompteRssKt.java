/*
 * Provides the fixed texts of the RSS account sign-in form: the e-mail and password field labels
 * and the sign-in button text. The two field labels are scope-less ComposableFunction values; the
 * button text is a Function3 that also receives the Button's LayoutScope. All three are built
 * once, returned by getters and run through entry points, and each draws its text only when
 * shouldExecute agrees and otherwise calls skipToGroupEnd.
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
import unnamed.TextFunctions;
import unnamed.Unit;

public final class ComposableSingletons$CompteRssKt {
    public static final ComposableSingletons$CompteRssKt INSTANCE = new ComposableSingletons$CompteRssKt();
    /**
     * Keys are fixed integers, negative ones included. No other lambda in these classes uses the
     * same factory-and-tag pair as the tags 10, 11 and 19 used here.
     */
    private static ComposableFunction _lambda$_2132737350 = new ComposableLambda(-2132737350, false, new LambdaFactoryC((byte) 10));
    private static ComposableFunction lambda$371862513 = new ComposableLambda(371862513, false, new LambdaFactoryC((byte) 11));
    private static Function3 lambda$1467188533 = new ComposableLambda(1467188533, false, new LambdaFactoryW((byte) 19));

    // Entry points called by the shared lambda classes.
    public static Unit passwordLabel(ComposeScope composer, int i) {
        return lambda_371862513$lambda$0(composer, i);
    }

    public static Unit emailLabel(ComposeScope composer, int i) {
        return lambda__2132737350$lambda$0(composer, i);
    }

    public static Unit loginLabel(LayoutScope Button, ComposeScope composer, int i) {
        return lambda_1467188533$lambda$0(Button, composer, i);
    }

    public final ComposableFunction getLambda$_2132737350$app() {
        return _lambda$_2132737350;
    }

    public final Function3 getLambda$1467188533$app() {
        return lambda$1467188533;
    }

    public final ComposableFunction getLambda$371862513$app() {
        return lambda$371862513;
    }

    /**
     * Field label for the e-mail address. The 3-bit test skips when i = 2 and draws when i = 3.
     */
    private static final Unit lambda__2132737350$lambda$0(ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        if (composer2.shouldExecute(i & 1, (i & 3) != 2)) {
            TextFunctions.text("Adresse e-mail", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 262142);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Sign-in button text. It names the RSS service directly, so a different account provider
     * needs a different string here.
     */
    private static final Unit lambda_1467188533$lambda$0(LayoutScope Button, ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        if (composer2.shouldExecute(i & 1, (i & 0x11) != 16)) {
            TextFunctions.text("Se connecter \u00e0 1001rss", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 262142);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Password field label; it follows the same skip path as the e-mail label.
     */
    private static final Unit lambda_371862513$lambda$0(ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        if (composer2.shouldExecute(i & 1, (i & 3) != 2)) {
            TextFunctions.text("Mot de passe", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 262142);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
