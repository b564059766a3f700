/*
 * Provides the fixed texts of a conversation dialog: a cancel label for a TextButton and a hint
 * that explains two scope choices. Both are static ComposableLambda values returned through
 * getters and run through entry points. Those entry points forward to private bodies, each of
 * which draws its text only when shouldExecute agrees and otherwise calls skipToGroupEnd.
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

public final class ComposableSingletons$ConversationKt {
    public static final ComposableSingletons$ConversationKt INSTANCE = new ComposableSingletons$ConversationKt();
    private static Function3 lambda$68622422 = new ComposableLambda(68622422, false, new LambdaFactoryW((byte) 22));
    private static ComposableFunction _lambda$_1415069732 = new ComposableLambda(-1415069732, false, new LambdaFactoryC((byte) 12));

    // Entry points called by the shared lambda classes.
    public static Unit cancelLabel(LayoutScope TextButton, ComposeScope composer, int i) {
        return lambda_68622422$lambda$0(TextButton, composer, i);
    }

    public static Unit scopeHint(ComposeScope composer, int i) {
        return lambda__1415069732$lambda$0(composer, i);
    }

    public final ComposableFunction getLambda$_1415069732$app() {
        return _lambda$_1415069732;
    }

    public final Function3 getLambda$68622422$app() {
        return lambda$68622422;
    }

    /**
     * The hint contrasts "Partiel" (only the lower floor) with "Total" (the whole house). The text
     * only explains the choice; nothing here acts on it.
     */
    private static final Unit lambda__1415069732$lambda$0(ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        if (composer2.shouldExecute(i & 1, (i & 3) != 2)) {
            TextFunctions.text("Partiel : le bas seulement. Total : toute la maison.", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 262142);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows the same "Annuler" text as the group card class's cancel label, but as a separate
     * instance with its own key and factory tag 22, so either can be changed without affecting the
     * other.
     */
    private static final Unit lambda_68622422$lambda$0(LayoutScope TextButton, ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        if (composer2.shouldExecute(i & 1, (i & 0x11) != 16)) {
            TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 262142);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
