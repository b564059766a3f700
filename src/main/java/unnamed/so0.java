/*
 * Mixed outlines: y = androidx.compose.ui.graphics.GraphicsLayerModifierKt.graphicsLayer(modifier,
 * block) (the block gets the real scope wrapped as cr3), m = androidx.compose.ui.draw.ClipKt.clip
 * (modifier, shape), i = androidx.compose.material3.ButtonKt.TextButton(onClick, modifier, enabled,
 * shape, colors, elevation, content) in compiled form (no border, padding or interaction source given;
 * the flags are TextButton's), run with the real composer behind the facade one.
 */
package unnamed;

import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class so0 {
    private so0() {
    }

    public static ModifierCompanion y(androidx.compose.ui.Modifier modifier, Function1 bloc) {
        return ModifierCompanion.of(GraphicsLayerModifierKt.graphicsLayer(ModifierCompanion.reel(modifier), scope -> {
            bloc.invoke(new cr3(scope));
            return kotlin.Unit.INSTANCE;
        }));
    }

    public static ModifierCompanion m(androidx.compose.ui.Modifier modifier, Shape forme) {
        return ModifierCompanion.of(ClipKt.clip(ModifierCompanion.reel(modifier), forme));
    }

    @SuppressWarnings("unchecked")
    public static void i(Function0 onClick, androidx.compose.ui.Modifier modifier, boolean enabled, Shape shape,
            ButtonColors colors, ButtonElevation elevation, Function3 content, androidx.compose.runtime.Composer composer,
            int changed, int defaults) {
        ButtonKt.TextButton(onClick, modifier == null ? null : ModifierCompanion.reel(modifier), enabled, shape, colors,
                elevation, null, null, null, content, ql1.real(composer), changed, defaults);
    }
}
