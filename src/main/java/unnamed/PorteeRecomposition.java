/*
 * Stands for androidx.compose.runtime.ScopeUpdateScope, the result of terminerGroupeRelance /
 * terminerGroupe (endRestartGroup); its field bloc (or relance) is the restart block, set after the
 * call. A link of the scope chain (see ScopeUpdate).
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract class PorteeRecomposition extends Scope {
    public Function2 relance;

    protected PorteeRecomposition() {
    }

    @Override
    protected Function2 blocDefini() {
        return relance != null ? relance : super.blocDefini();
    }
}
