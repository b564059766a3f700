/*
 * Holds one content piece that takes a CardScope: a RestartableLambda around a
 * ScopedContentLambda. Its getter returns it, and accountCardContent runs it.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.RestartableLambda;
import unnamed.CardScope;
import unnamed.UnitResult;
import unnamed.ActiveComposer;
import unnamed.ScopedContentLambda;
import unnamed.ComposeScope;

public final class ComposableSingletons$CarteCompteKt {

    public static final ComposableSingletons$CarteCompteKt INSTANCE = new ComposableSingletons$CarteCompteKt();

    private static Function3 _lambda$_987500885 = new RestartableLambda(-987500885, false, new ScopedContentLambda((byte) 13));

    // Entry point called by the shared lambda class.
    public static UnitResult accountCardContent(CardScope cardScope, ComposeScope composeScope, int changed) {
        return lambda__987500885$lambda$0(cardScope, composeScope, changed);
    }

    // Empty content: only skips the group when nothing has to be drawn.
    private static final UnitResult lambda__987500885$lambda$0(CardScope cardScope, ComposeScope composeScope, int changed) {
        // Throws a NullPointerException on a null card scope, even though the scope is not used
        // otherwise.
        cardScope.getClass();
        boolean skipDefault = (changed & 17) != 16;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        // When shouldExecute returns true, the body emits nothing and just returns. For example,
        // changed = 16 gives skipDefault false and flags 0 for that call.
        if (!c.shouldExecute(flags, skipDefault)) {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    public final Function3 getLambda$_987500885$app() {
        return _lambda$_987500885;
    }
}
