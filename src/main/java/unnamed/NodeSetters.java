/*
 * Stands for the node setters of androidx.compose.ui.node.ComposeUiNode.Companion (measurePolicy, locals / localMap = SetResolvedCompositionLocals, keyHash = SetCompositeKeyHash, modifier, and their SET_ names).
 */
package unnamed;

public final class NodeSetters {
    public static final ld0 measurePolicy = ld0.MESURE;
    public static final ld0 locals = ld0.LOCAUX;
    public static final ld0 localMap = ld0.LOCAUX;
    public static final ld0 keyHash = ld0.CLE;
    public static final ld0 modifier = ld0.MODIFICATEUR;
    public static final ld0 SET_MEASURE_POLICY = ld0.MESURE;
    public static final ld0 SET_LOCAL_MAP = ld0.LOCAUX;
    public static final ld0 SET_KEY_HASH = ld0.CLE;
    public static final ld0 SET_MODIFIER = ld0.MODIFICATEUR;

    private NodeSetters() {
    }
}
