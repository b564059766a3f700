// HOMONYM. Stands for okhttp3.MediaType.Companion: F = get(String), in SupabaseClient.kt; and for
// Compose's ComposedModifierKt.materialize in the ui files: g0 (as ModifierHelpers.materialize).
package unnamed;

import okhttp3.MediaType;

public final class pw4 {
    private pw4() {
    }

    public static wm2 F(String texte) {
        return new wm2(MediaType.get(texte));
    }

    public static ModifierCompanion g0(androidx.compose.runtime.Composer composer, androidx.compose.ui.Modifier modifier) {
        return ModifierHelpers.materialize(composer, modifier);
    }
}
