/*
 * Stands for androidx.compose.runtime.Composer (ComposerImpl) with changed* per type, shouldExecute,
 * start/endRestartGroup and the remembered slots. Implemented by the composer adapter (Composer and
 * the classes below it).
 */
package unnamed;

public interface ComposerRuntime extends ComposeScope {
    /** Composer.shouldExecute(parametersChanged, flags), arguments in the compiled order. */
    boolean shouldExecute(int forceBit, boolean parametresChanges);

    boolean changedBoolean(boolean value);

    boolean changedLong(long value);

    /** Composer.endRestartGroup: null, or the scope whose block the caller sets. */
    @Override
    ScopeUpdate endRestartGroup();
}
