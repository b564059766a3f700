/*
 * Stands for androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags (update,
 * updateChangedFlags): the changed flags a restart block passes on when it calls the composable again.
 */
package unnamed;

public final class ComposeFlags {
    private ComposeFlags() {
    }

    public static int updateChangedFlags(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static int update(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
