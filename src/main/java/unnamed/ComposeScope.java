/*
 * Stands for androidx.compose.runtime.Composer as the parameter type of the compiled composables
 * and lambdas; callers cast it to the other composer names. Implemented by the composer adapter
 * (Composer and the classes below it). The other interface names of the composer extend it, so one
 * can be passed where another is declared.
 */
package unnamed;

public interface ComposeScope extends androidx.compose.runtime.Composer {
    /** Composer.shouldExecute(parametersChanged, flags), arguments in the compiled order. */
    boolean shouldExecute(int forceBit, boolean parametresChanges);

    /** consume of a local held under a facade name (the real local inside). */
    Object consume(CompositionLocalKey key);

    Object consume(r21 key);
}
