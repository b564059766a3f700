/*
 * Stands for androidx.compose.runtime.ComposerImpl in the compiled lambdas that cast ComposeScope to
 * it; all its members (shouldExecute, changed*, remembered slots, end, node calls) come from the
 * links above. One link of the composer adapter chain (see Composer).
 */
package unnamed;

public abstract class ComposeScopeImpl extends ComposerImpl {
    protected ComposeScopeImpl(androidx.compose.runtime.Composer reel) {
        super(reel);
    }
}
