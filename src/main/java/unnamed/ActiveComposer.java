/*
 * Stands for androidx.compose.runtime.Composer (ComposerImpl) in the compiled lambdas: shouldExecute,
 * skipToGroupEnd and consume. Implemented by the composer adapter (Composer and the classes below it).
 */
package unnamed;

public interface ActiveComposer extends ComposeScope {
    /** Composer.shouldExecute(parametersChanged, flags), arguments in the compiled order. */
    boolean shouldExecute(int forceBit, boolean parametresChanges);
}
