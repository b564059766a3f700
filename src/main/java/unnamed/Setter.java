/*
 * Stands for androidx.compose.runtime.Updater, inlined in the compiled layout code: set = set-impl
 * (apply the node setter when inserting or when the value changed), updateHash = reconcile-impl with
 * ComposeUiNode.ApplyOnDeactivatedNodeAssertion. Both hand on to Updater.
 */
package unnamed;

public final class Setter {
    private Setter() {
    }

    public static void set(androidx.compose.runtime.Composer composer, Object setter, Object value) {
        Updater.set(composer, setter, value);
    }

    public static void updateHash(androidx.compose.runtime.Composer composer) {
        Updater.reconcile(composer);
    }
}
