/*
 * Stands for two members: androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags (update,
 * updateChangedFlags: the changed flags a restart block passes on when it calls the composable
 * again) and androidx.compose.foundation.layout.WindowInsetsPadding_androidKt.navigationBarsPadding
 * (insetsPadding, the padding of a sheet body above the navigation bar).
 */
package unnamed;

public final class ComposeFlags {
    private ComposeFlags() {
    }

    public static int updateChangedFlags(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static ModifierCompanion insetsPadding(androidx.compose.ui.Modifier modifier) {
        return ModifierCompanion.of(androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
                .navigationBarsPadding(ModifierCompanion.reel(modifier)));
    }

    public static int update(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
