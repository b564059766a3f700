/*
 * Stands for androidx.compose.runtime.ScopeUpdateScope, the result of finGroupeRedemarrable
 * (endRestartGroup); its field bloc is the restart block, set after the call. A link of the scope
 * chain (see ScopeUpdate).
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract class Scope extends RecomposeScope {
    public Function2 bloc;

    protected Scope() {
    }

    @Override
    protected Function2 blocDefini() {
        return bloc != null ? bloc : super.blocDefini();
    }
}
