// Stands for Compose's ComposedModifierKt.materialize in the ui files: g0 (as ModifierHelpers.materialize).
package unnamed;

public final class pw4 {
    private pw4() {
    }

    public static ModifierCompanion g0(androidx.compose.runtime.Composer composer, androidx.compose.ui.Modifier modifier) {
        return ModifierHelpers.materialize(composer, modifier);
    }
}
