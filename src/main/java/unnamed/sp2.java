/*
 * Stands for the node setters of androidx.compose.ui.node.ComposeUiNode.Companion (l = SetMeasurePolicy, k = SetResolvedCompositionLocals, m = SetCompositeKeyHash, j = SetModifier).
 */
package unnamed;

public final class sp2 {
    public static final ld0 l = ld0.MESURE;
    public static final ld0 k = ld0.LOCAUX;
    public static final ld0 m = ld0.CLE;
    public static final ld0 j = ld0.MODIFICATEUR;

    private sp2() {
    }
}
