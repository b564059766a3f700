/*
 * Stands for androidx.compose.runtime.Updater, inlined in the compiled layout code: definir = set-impl
 * (apply the node setter when inserting or when the value changed), initialiser = reconcile-impl with
 * ComposeUiNode.ApplyOnDeactivatedNodeAssertion. Both hand on to Updater.
 */
package unnamed;

public final class Noeud {
    private Noeud() {
    }

    public static void definir(androidx.compose.runtime.Composer composer, Object setter, Object value) {
        Updater.set(composer, setter, value);
    }

    public static void initialiser(androidx.compose.runtime.Composer composer) {
        Updater.reconcile(composer);
    }
}
