/*
 * Stands for androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags (mettreAJour): the changed
 * flags a restart block passes on when it calls the composable again.
 */
package unnamed;

public final class ChangedFlags {
    private ChangedFlags() {
    }

    public static int mettreAJour(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
