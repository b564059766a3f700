/*
 * Stands for androidx.compose.ui.ComposedModifierKt.materializeModifier (materialiser), inlined in the
 * compiled layout code: the modifier with its composed parts made for this composition.
 */
package unnamed;

public final class Materialisation {
    private Materialisation() {
    }

    public static ModifierCompanion materialiser(androidx.compose.runtime.Composer composer, androidx.compose.ui.Modifier modifier) {
        return ModifierCompanion.of(androidx.compose.ui.ComposedModifierKt.materializeModifier(composer,
                ModifierCompanion.reel(modifier)));
    }
}
