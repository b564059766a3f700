/*
 * Stands for androidx.compose.runtime.Updater, inlined in the compiled layout code: b = set-impl
 * (apply the node setter when inserting or when the value changed), a = reconcile-impl with
 * ComposeUiNode.ApplyOnDeactivatedNodeAssertion. Both hand on to Updater.
 */
package unnamed;

public final class sv4 {
    private sv4() {
    }

    public static void b(androidx.compose.runtime.Composer composer, Object setter, Object value) {
        Updater.set(composer, setter, value);
    }

    public static void a(androidx.compose.runtime.Composer composer) {
        Updater.reconcile(composer);
    }
}
