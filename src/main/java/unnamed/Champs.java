/*
 * Stands for the node setters of androidx.compose.ui.node.ComposeUiNode.Companion (mesure = SetMeasurePolicy, locaux = SetResolvedCompositionLocals, cleComposite = SetCompositeKeyHash, modificateur = SetModifier).
 */
package unnamed;

public final class Champs {
    public static final ld0 mesure = ld0.MESURE;
    public static final ld0 locaux = ld0.LOCAUX;
    public static final ld0 cleComposite = ld0.CLE;
    public static final ld0 modificateur = ld0.MODIFICATEUR;

    private Champs() {
    }
}
