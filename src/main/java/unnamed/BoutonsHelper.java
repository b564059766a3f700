/*
 * Stands for the material3 buttons (ButtonKt.Button, OutlinedButton, TextButton in their compiled form
 * (onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource,
 * content, composer, changed, default), called without the arguments their defaults mask leaves out),
 * ui's ClipKt.clip (clip) and foundation's ToggleableKt.toggleable(modifier, value, role, onValueChange)
 * (selectable). The content gets the facade RowScope; facade shapes, colours, strokes and paddings are
 * unwrapped.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Turns facade arguments into the real material3, ui and foundation ones before each library call.
 * Where the result is a modifier, it is wrapped back as a ModifierCompanion so callers can keep
 * chaining facades. The three button methods share the same unwrapping steps and pass the
 * composer, the changed flags and the defaults mask through unchanged.
 */
public final class BoutonsHelper {
    private BoutonsHelper() {
    }

    /**
     * A ThemeBrush gives up the real colours it holds; anything else is only cast, so null stays
     * null and any other type fails with ClassCastException.
     */
    static androidx.compose.material3.ButtonColors couleurs(Object colors) {
        return colors instanceof ThemeBrush ? ((ThemeBrush) colors).reel : (androidx.compose.material3.ButtonColors) colors;
    }

    /**
     * Both the modifier and the shape are unwrapped before ClipKt.clip, and the clipped modifier
     * is wrapped again.
     */
    public static ModifierCompanion clip(androidx.compose.ui.Modifier modifier, Shape shape) {
        return ModifierCompanion.of(ClipKt.clip(ModifierCompanion.reel(modifier), CornerShape.reel(shape)));
    }

    public static void button(Function0 onClick, androidx.compose.ui.Modifier modifier, boolean enabled, Shape shape,
            Object colors, Object elevation, Object border, Object contentPadding, Object content,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // Elevation is only cast, not unwrapped, so it must already be a real ButtonElevation or
        // null. Border and padding go through Bordure.reel before their casts, and null fills the
        // interaction source slot.
        ButtonKt.Button(onClick, ModifierCompanion.reel(modifier), enabled, CornerShape.reel(shape), couleurs(colors),
                (ButtonElevation) elevation, (BorderStroke) Bordure.reel(border), (PaddingValues) Bordure.reel(contentPadding),
                null, RowScopes.contenu(content), composer, changed, defaults);
    }

    public static void outlinedButton(Function0 onClick, androidx.compose.ui.Modifier modifier, boolean enabled, Shape shape,
            Object colors, Object border, Object contentPadding, Object content, androidx.compose.runtime.Composer composer,
            int changed, int defaults) {
        // Same steps as button, but no elevation is taken here, so null goes in its slot.
        ButtonKt.OutlinedButton(onClick, ModifierCompanion.reel(modifier), enabled, CornerShape.reel(shape),
                couleurs(colors), null, (BorderStroke) Bordure.reel(border), (PaddingValues) Bordure.reel(contentPadding),
                null, RowScopes.contenu(content), composer, changed, defaults);
    }

    public static void textButton(Function0 onClick, androidx.compose.ui.Modifier modifier, boolean enabled, Shape shape,
            Object colors, Object elevation, Object content, androidx.compose.runtime.Composer composer, int changed,
            int defaults) {
        // Only modifier, shape and colours are unwrapped; border, padding and interaction source
        // go in as null.
        ButtonKt.TextButton(onClick, ModifierCompanion.reel(modifier), enabled, CornerShape.reel(shape), couleurs(colors),
                (ButtonElevation) elevation, null, null, null, RowScopes.contenu(content), composer, changed, defaults);
    }

    public static ModifierCompanion selectable(androidx.compose.ui.Modifier modifier, boolean value, Object role,
            Function1 onValueChange) {
        // The role is resolved inside ClickableHelpers.toggleable, where a value that is neither a
        // facade role nor a real Role becomes null.
        return ClickableHelpers.toggleable(modifier, value, role, onValueChange);
    }
}
