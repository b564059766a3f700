/*
 * Provides a single Annuler button label as a static RestartableLambda around a
 * ScopedContentLambda. Its getter returns that one stored object. The entry point forwards to a
 * body that null-checks the LayoutScope, tests changed with mask 17, and either emits the text or
 * calls skipToGroupEnd.
 */
package fr.torrevo.android.ui;

import kotlin.jvm.functions.Function3;

import unnamed.RestartableLambda;
import unnamed.TextFunctions;
import unnamed.LayoutScope;
import unnamed.UnitResult;
import unnamed.ActiveComposer;
import unnamed.ScopedContentLambda;
import unnamed.ComposeScope;

public final class ComposableSingletons$AlbumKt {

    public static final ComposableSingletons$AlbumKt INSTANCE = new ComposableSingletons$AlbumKt();

    private static Function3 lambda$1524193760 = new RestartableLambda(1524193760, false, new ScopedContentLambda((byte) 10));

    // Entry point called by the shared lambda class.
    public static UnitResult cancelButton(LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        return lambda_1524193760$lambda$0(layoutScope, composeScope, changed);
    }

    private static final UnitResult lambda_1524193760$lambda$0(LayoutScope layoutScope, ComposeScope composeScope, int changed) {
        layoutScope.getClass();
        boolean skipDefault = (changed & 17) != 16;
        int flags = changed & 1;
        ActiveComposer c = (ActiveComposer) composeScope;
        if (c.shouldExecute(flags, skipDefault)) {
            // This uses the same literal as the other cancel labels but is a separate object with
            // its own number, so editing one leaves the others unchanged.
            TextFunctions.text("Annuler", null, 0L, null, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 6, 0, 262142);
        } else {
            c.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    public final Function3 getLambda$1524193760$app() {
        return lambda$1524193760;
    }
}
