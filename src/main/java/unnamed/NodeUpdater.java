/*
 * Stands for androidx.compose.runtime.Updater, inlined in the compiled layout code: set = set-impl
 * (apply the node setter when inserting or when the value changed); refresh, update and commit =
 * reconcile-impl with ComposeUiNode.ApplyOnDeactivatedNodeAssertion. All hand on to Updater.
 */
package unnamed;

public final class NodeUpdater {
    private NodeUpdater() {
    }

    public static void set(androidx.compose.runtime.Composer composer, Object setter, Object value) {
        Updater.set(composer, setter, value);
    }

    public static void refresh(androidx.compose.runtime.Composer composer) {
        Updater.reconcile(composer);
    }

    public static void update(androidx.compose.runtime.Composer composer) {
        Updater.reconcile(composer);
    }

    public static void commit(androidx.compose.runtime.Composer composer) {
        Updater.reconcile(composer);
    }
}
