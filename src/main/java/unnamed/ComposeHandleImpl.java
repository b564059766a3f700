/*
 * Stands for androidx.compose.runtime.Composer (ComposerImpl): shouldRun = shouldExecute,
 * skipGroup = skipToGroupEnd, consume, rememberedValue, updateRememberedValue. Implemented by the
 * composer adapter (Composer and the classes below it).
 */
package unnamed;

public interface ComposeHandleImpl extends ComposeScope {
    /** Composer.shouldExecute(parametersChanged, flags), arguments in the compiled order. */
    boolean shouldRun(int forceBit, boolean parametresChanges);

    /** Composer.skipToGroupEnd. */
    void skipGroup();
}
