/*
 * Stands for two Compose members in FinitionCartesKt: materialiser =
 * androidx.compose.ui.ComposedModifierKt.materializeModifier (the modifier with its composed parts
 * made for this composition), fondu = androidx.compose.animation.CrossfadeKt.Crossfade(target,
 * modifier, animationSpec, label, content, composer, changed, default).
 */
package unnamed;

import androidx.compose.animation.CrossfadeKt;
import androidx.compose.animation.core.FiniteAnimationSpec;

import kotlin.jvm.functions.Function3;

public final class Disposition {
    private Disposition() {
    }

    public static ModifierCompanion materialiser(androidx.compose.runtime.Composer composer,
            androidx.compose.ui.Modifier modifier) {
        return ModifierCompanion.of(androidx.compose.ui.ComposedModifierKt.materializeModifier(composer,
                ModifierCompanion.reel(modifier)));
    }

    public static void fondu(Object target, androidx.compose.ui.Modifier modifier, Object animationSpec, String label,
            Function3 content, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        CrossfadeKt.Crossfade(target, ModifierCompanion.reel(modifier), (FiniteAnimationSpec<Float>) animationSpec,
                label, content, composer, changed, defaults);
    }
}
