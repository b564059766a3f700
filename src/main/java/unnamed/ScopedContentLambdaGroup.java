/*
 * The app's lambda group ScopedContentLambdaGroup: built with its captured values and a byte that selects its body;
 * invoke hands the captured values, then its own arguments, to the body of that byte (a real
 * composer is wrapped with ql1.of; a real row or column scope, semantics receiver, graphics layer
 * scope or draw scope becomes the facade one).
 */
package unnamed;

import kotlin.jvm.functions.Function3;

/**
 * Each instance stands for one content lambda body of ComposableSingletons$ReglagesKt, picked by
 * its byte; Compose calls it as a Function3 of (scope, composer, changed). Both fields are final
 * and set once, so the same instance can be invoked again on each recomposition.
 */
public final class ScopedContentLambdaGroup implements Function3 {
    private final byte type;
    /**
     * Always an empty array in this group: every body here takes only the arguments of the call.
     */
    private final Object[] captures;

    /**
     * The byte is not checked here: any value builds an instance, and a byte without a body (0 to
     * 2, or 20 and above) fails only when Compose first invokes the lambda, in the default branch.
     */
    public ScopedContentLambdaGroup(byte type) {
        this.type = type;
        this.captures = new Object[] {};
    }

    /**
     * p2 must be a Number holding the changed flags, and p1 a real androidx Composer; a null p2
     * gives a NullPointerException, and a p1 of another type gives a ClassCastException. p1 is
     * wrapped with ql1.of first, so each body receives the facade ComposeScope rather than the
     * real composer.
     */
    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        switch (type) {
            // Every branch resolves the scope the same way: a p0 that is already a facade
            // LayoutScope is passed on as is, and anything else, such as the real RowScope from
            // Compose, is replaced by RowScopes.INSTANCE. The test is instanceof, so a null p0
            // also becomes RowScopes.INSTANCE.
            case 3:
                // Example: byte 3 invoked with a real RowScope, a Composer and 0 calls
                // logoutTextContent(RowScopes.INSTANCE, ql1.of(composer), 0) and returns its
                // result unchanged; the other cases differ only in the body they call.
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.logoutTextContent((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 4:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.chevronContent((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 5:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.saveContent((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 6:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.cancelActionContent((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 7:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.copyErrorContent((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 8:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.sendContent((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 9:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.clearContent((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 10:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.changeContent((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 11:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.cancelDialogContent((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 12:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.renewAccessContent((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 13:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.logoutContent((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 14:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.logoutDialogContent((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 15:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.logoutMenuContent((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 16:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.openGithubContent((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 17:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.cancelContent((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 18:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.githubLoginContent((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            case 19:
                return fr.torrevo.android.ui.ComposableSingletons$ReglagesKt.refreshContent((LayoutScope) (p0 instanceof LayoutScope ? p0 : RowScopes.INSTANCE), (unnamed.ComposeScope) ql1.of((androidx.compose.runtime.Composer) p1), ((Number) p2).intValue());
            // Reached for every byte without a body; the message carries the byte, as in
            // ScopedContentLambdaGroup: no body for 2.
            default:
                throw new IllegalStateException("ScopedContentLambdaGroup: no body for " + type);
        }
    }

}
