/*
 * Provides one shared piece of content for PremierLancement that emits nothing. The static block
 * builds its holder once and the getter returns it. emptyContent runs the body directly, and the
 * body's only work is the shouldRun check.
 */
package fr.torrevo.android.ui;

import unnamed.ComposableLambdaHolder;
import unnamed.ComposeHandle;
import unnamed.ComposeHandleImpl;
import unnamed.TwoArgBodies;
import unnamed.TwoArgComposable;
import unnamed.UnitValue;

// Composable lambdas of PremierLancement, created once and shared.
public final class ComposableSingletons$PremierLancementKt {
    public static final ComposableSingletons$PremierLancementKt INSTANCE = new ComposableSingletons$PremierLancementKt();
    private static TwoArgComposable lambda$2073592528;

    static {
        TwoArgBodies emptyBody = new TwoArgBodies((byte) 21);
        lambda$2073592528 = new ComposableLambdaHolder(2073592528, false, emptyBody);
    }

    public static UnitValue emptyContent(ComposeHandle handle, int i) {
        return lambda_2073592528$lambda$0(handle, i);
    }

    // Renders nothing; only skips the group when recomposition is not needed.
    private static final UnitValue lambda_2073592528$lambda$0(ComposeHandle handle, int i) {
        // For i = 2 the flag is false; for i = 0, 1 or 3 it is true.
        boolean shouldRender = (i & 3) != 2;
        int forceBit = i & 1;
        ComposeHandleImpl composer = (ComposeHandleImpl) handle;
        // Nothing is emitted in the true case, so only the negated branch needs code.
        if (!composer.shouldRun(forceBit, shouldRender)) {
            composer.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    public final TwoArgComposable getLambda$2073592528$app() {
        return lambda$2073592528;
    }
}
