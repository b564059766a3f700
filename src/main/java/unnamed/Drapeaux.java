/*
 * Stands for androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags (majDrapeaux): the changed
 * flags a restart block passes on when it calls the composable again.
 */
package unnamed;

public final class Drapeaux {
    private Drapeaux() {
    }

    public static int majDrapeaux(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
