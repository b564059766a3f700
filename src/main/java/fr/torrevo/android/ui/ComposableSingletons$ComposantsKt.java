/*
 * Supplies a content block for a TextButton that never emits anything. Its only effect is to call
 * skipToGroupEnd when shouldExecute refuses. The single static instance is returned by the getter
 * and reached through emptyContent.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposeScope;
import unnamed.LambdaFactoryW;
import unnamed.LayoutScope;
import unnamed.Unit;

public final class ComposableSingletons$ComposantsKt {
    public static final ComposableSingletons$ComposantsKt INSTANCE = new ComposableSingletons$ComposantsKt();
    private static Function3 lambda$1542773821 = new ComposableLambda(1542773821, false, new LambdaFactoryW((byte) 18));

    // Entry point called by the shared lambda classes.
    public static Unit emptyContent(LayoutScope TextButton, ComposeScope composer, int i) {
        return lambda_1542773821$lambda$0(TextButton, composer, i);
    }

    public final Function3 getLambda$1542773821$app() {
        return lambda$1542773821;
    }

    private static final Unit lambda_1542773821$lambda$0(LayoutScope TextButton, ComposeScope composer, int i) {
        Composer composer2 = (Composer) composer;
        // Unlike the other bodies there is no else branch. When shouldExecute agrees (for example
        // i = 17), the method returns without drawing anything.
        if (!composer2.shouldExecute(i & 1, (i & 0x11) != 16)) {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
