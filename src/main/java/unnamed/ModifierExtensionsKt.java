/*
 * Stands for foundation's AspectRatioKt.aspectRatio(modifier, ratio) (sized) and ui's
 * DrawModifierKt.drawWithCache (as DrawModifiers.drawWithCache).
 */
package unnamed;

import androidx.compose.foundation.layout.AspectRatioKt;

import kotlin.jvm.functions.Function1;

/**
 * Gives two modifier helpers that take and return facade modifiers. sized unwraps the modifier,
 * applies aspectRatio and rewraps the result, while drawWithCache hands on to DrawModifiers.
 */
public final class ModifierExtensionsKt {
    private ModifierExtensionsKt() {
    }

    /**
     * Passes false for matchHeightConstraintsFirst. A ratio of 2f makes the width twice the
     * height.
     */
    public static ModifierCompanion sized(androidx.compose.ui.Modifier modifier, float ratio) {
        return ModifierCompanion.of(AspectRatioKt.aspectRatio(ModifierCompanion.reel(modifier), ratio, false));
    }

    public static ModifierCompanion drawWithCache(androidx.compose.ui.Modifier modifier, Function1 block) {
        return DrawModifiers.drawWithCache(modifier, block);
    }
}
