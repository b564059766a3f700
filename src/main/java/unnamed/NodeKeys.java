/*
 * Stands for the node setters of androidx.compose.ui.node.ComposeUiNode.Companion (SetMeasurePolicy,
 * SetResolvedCompositionLocals as SET_LOCALS, SetCompositeKeyHash, SetModifier), and updateKeyHash,
 * the outlined Updater block that sets the composite key hash and then reconciles the node.
 */
package unnamed;

public final class NodeKeys {
    public static final ld0 SET_MEASURE_POLICY = ld0.MESURE;
    public static final ld0 SET_LOCALS = ld0.LOCAUX;
    public static final ld0 SET_COMPOSITE_KEY_HASH = ld0.CLE;
    public static final ld0 SET_MODIFIER = ld0.MODIFICATEUR;

    private NodeKeys() {
    }

    public static void updateKeyHash(int hash, androidx.compose.runtime.Composer composer, Object setter,
            androidx.compose.runtime.Composer updater) {
        Updater.cle(hash, composer, setter);
    }
}
