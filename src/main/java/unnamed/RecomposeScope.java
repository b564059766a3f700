/*
 * Stands for androidx.compose.runtime.ScopeUpdateScope as AnneauProgressionKt names the result of
 * endRestartGroup (its field block is set after the call). A link of the scope chain (see
 * ScopeUpdate).
 */
package unnamed;

public abstract class RecomposeScope extends ScopeUpdate {
    protected RecomposeScope() {
    }
}
