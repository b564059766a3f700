/*
 * Stands for androidx.compose.runtime.ScopeUpdateScope, the result of ql1.t (endRestartGroup); its
 * field d is the restart block, set after the call. The bottom of the scope chain (see ScopeUpdate):
 * the one class the composer adapter makes, so the result is every scope name at once.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class wj3 extends PorteeRecomposition {
    public Function2 d;

    wj3() {
    }

    @Override
    protected Function2 blocDefini() {
        return d != null ? d : super.blocDefini();
    }
}
