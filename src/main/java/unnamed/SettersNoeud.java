/*
 * Stands for the node setters of androidx.compose.ui.node.ComposeUiNode.Companion (politiqueMesure = SetMeasurePolicy, locales = SetResolvedCompositionLocals, cleHachage = SetCompositeKeyHash, modificateur = SetModifier).
 */
package unnamed;

public final class SettersNoeud {
    public static final ld0 politiqueMesure = ld0.MESURE;
    public static final ld0 locales = ld0.LOCAUX;
    public static final ld0 cleHachage = ld0.CLE;
    public static final ld0 modificateur = ld0.MODIFICATEUR;

    private SettersNoeud() {
    }
}
