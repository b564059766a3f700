/*
 * Stands for androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags (majDrapeaux): the changed
 * flags a restart block passes on when it calls the composable again.
 */
package unnamed;

public final class Calculs {
    private Calculs() {
    }

    public static int majDrapeaux(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
