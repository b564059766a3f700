/*
 * Stands for androidx.compose.runtime.Updater, inlined in the compiled layout code: affecter = set-impl
 * (apply the node setter when inserting or when the value changed), reconcilier = reconcile-impl with
 * ComposeUiNode.ApplyOnDeactivatedNodeAssertion. Both hand on to Updater.
 */
package unnamed;

public final class MiseAJour {
    private MiseAJour() {
    }

    public static void affecter(androidx.compose.runtime.Composer composer, Object setter, Object value) {
        Updater.set(composer, setter, value);
    }

    public static void reconcilier(androidx.compose.runtime.Composer composer) {
        Updater.reconcile(composer);
    }
}
