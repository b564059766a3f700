/*
 * Stands for kotlin.jvm.functions.Function2<ComposeUiNode, T, Unit>, a node setter of
 * ComposeUiNode.Companion (SetMeasurePolicy, SetResolvedCompositionLocals, SetCompositeKeyHash,
 * SetModifier). It wraps the real setter, so that it is also AffectationNoeud and NodeKey; the
 * updaters (Updater and its other names) hand the real one to Composer.apply.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public final class ld0 implements AffectationNoeud, NodeKey {
    static final ld0 MESURE = new ld0(ComposeUiNode.Companion.getSetMeasurePolicy());
    static final ld0 LOCAUX = new ld0(ComposeUiNode.Companion.getSetResolvedCompositionLocals());
    static final ld0 CLE = new ld0(ComposeUiNode.Companion.getSetCompositeKeyHash());
    static final ld0 MODIFICATEUR = new ld0(ComposeUiNode.Companion.getSetModifier());

    /** The real setter. */
    public final Function2 reel;

    private ld0(Function2 reel) {
        this.reel = reel;
    }

    @Override
    public Object invoke(Object node, Object value) {
        return reel.invoke(node, value);
    }
}
