/*
 * Stands for androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags (updateChangedFlags): the changed
 * flags a restart block passes on when it calls the composable again.
 */
package unnamed;

public final class RecomposeScopeImplKt {
    private RecomposeScopeImplKt() {
    }

    public static int updateChangedFlags(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
