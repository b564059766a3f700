/*
 * Stands for an outlined block of androidx.compose.runtime.Updater in the compiled layout code (setKeyHash):
 * set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash), then reconcile. Hands on to Updater.
 */
package unnamed;

public final class Outlines {
    private Outlines() {
    }

    public static void setKeyHash(int hash, androidx.compose.runtime.Composer composer, Object setter,
            androidx.compose.runtime.Composer updater) {
        Updater.cle(hash, composer, setter);
    }
}
