/*
 * Stands for an outlined block of androidx.compose.runtime.Updater in the compiled layout code (setHash):
 * set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash), then reconcile. Hands on to Updater.
 */
package unnamed;

public final class ComposeHashHelpers {
    private ComposeHashHelpers() {
    }

    public static void setHash(int hash, androidx.compose.runtime.Composer composer, Object setter,
            androidx.compose.runtime.Composer updater) {
        Updater.cle(hash, composer, setter);
    }
}
