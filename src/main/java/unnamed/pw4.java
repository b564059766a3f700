// HOMONYM. Stands for okhttp3.MediaType.Companion: F = get(String), in SupabaseClient.kt.
// (Its other meaning, g0 = Compose's ComposedModifierKt.materialize in the ui files, waits for the
// composer and Modifier facade names.)
package unnamed;

import okhttp3.MediaType;

public final class pw4 {
    private pw4() {
    }

    public static wm2 F(String texte) {
        return new wm2(MediaType.get(texte));
    }
}
