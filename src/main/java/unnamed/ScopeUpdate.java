/*
 * Stands for androidx.compose.runtime.ScopeUpdateScope, the result of endRestartGroup. The compiled
 * code sets its block (block, or updateBlock) after the call: a Function2 (composer, force) that
 * calls the composable again. The top of the chain of scope names (ScopeUpdate <- RecomposeScope <-
 * Scope <- PorteeRecomposition <- wj3); the composer adapter registers aAppeler() with the real
 * scope, which reads the block that was set when the recomposition comes.
 */
package unnamed;

import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function2;

public abstract class ScopeUpdate implements ScopeUpdateScope {
    public Function2 block;
    public Function2 updateBlock;

    protected ScopeUpdate() {
    }

    /** The block set by the caller, under whichever name it was set. */
    protected Function2 blocDefini() {
        return block != null ? block : updateBlock;
    }

    /** What the real scope calls on recomposition: the block set afterwards, with the composer wrapped. */
    public final Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> aAppeler() {
        return (composer, force) -> {
            Function2 bloc = blocDefini();
            if (bloc != null) {
                bloc.invoke(ql1.of(composer), force);
            }
            return kotlin.Unit.INSTANCE;
        };
    }

    @Override
    public void updateScope(Function2<? super androidx.compose.runtime.Composer, ? super Integer, kotlin.Unit> block) {
        this.block = block;
    }
}
