/*
 * Stands for the node setters of androidx.compose.ui.node.ComposeUiNode.Companion (SetMeasurePolicy, SetResolvedCompositionLocals, SetCompositeKeyHash, SetModifier).
 */
package unnamed;

public final class LayoutNodeSetters {
    public static final ld0 SET_MEASURE_POLICY = ld0.MESURE;
    public static final ld0 SET_COMPOSITION_LOCALS = ld0.LOCAUX;
    public static final ld0 SET_COMPOSITE_KEY_HASH = ld0.CLE;
    public static final ld0 SET_MODIFIER = ld0.MODIFICATEUR;

    private LayoutNodeSetters() {
    }
}
