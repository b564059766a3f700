/*
 * Stands for androidx.compose.runtime.Updater, inlined in the compiled layout code: set = set-impl
 * (when inserting, or when the value differs from the remembered one, remember it and apply the
 * setter to the node) and reconcile = reconcile-impl with ComposeUiNode.ApplyOnDeactivatedNodeAssertion.
 * The other names of Updater (sv4, Setter, MiseAJour, NodeUpdater, Noeud) and of its key hash block
 * (AidesNoeud, ComposeHashHelpers, NodeKeys, Outlines) call these. Facade wrappers (ld0, z83,
 * ModifierCompanion) give the node the real setter, map and modifier.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class Updater {
    private Updater() {
    }

    public static void set(androidx.compose.runtime.Composer composer, Object setter, Object value) {
        Function2 bloc = setter instanceof ld0 ? ((ld0) setter).reel : (Function2) setter;
        Object valeur = value instanceof z83 ? ((z83) value).reel
                : value instanceof ModifierCompanion ? ((ModifierCompanion) value).reel : value;
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), valeur)) {
            composer.updateRememberedValue(valeur);
            composer.apply(valeur, bloc);
        }
    }

    public static void reconcile(androidx.compose.runtime.Composer composer) {
        Function1 verification = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
        composer.apply(kotlin.Unit.INSTANCE, (node, unit) -> {
            verification.invoke(node);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The outlined key hash block: set(hash, SetCompositeKeyHash), then reconcile. */
    static void cle(int hash, androidx.compose.runtime.Composer composer, Object setter) {
        set(composer, setter, hash);
        reconcile(composer);
    }
}
