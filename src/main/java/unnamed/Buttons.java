/*
 * Stands for androidx.compose.material3.ButtonKt.TextButton in its compiled form (textButton, as
 * BoutonsHelper.textButton).
 */
package unnamed;

import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;

/**
 * Only forwards to BoutonsHelper.textButton with the same arguments in the same order. Any
 * unwrapping of the modifier, shape and colours happens there, and so does any failure on a
 * wrongly typed elevation.
 */
public final class Buttons {
    private Buttons() {
    }

    public static void textButton(Function0 onClick, androidx.compose.ui.Modifier modifier, boolean enabled, Shape shape,
            Object colors, Object elevation, Object content, androidx.compose.runtime.Composer composer, int changed,
            int defaults) {
        BoutonsHelper.textButton(onClick, modifier, enabled, shape, colors, elevation, content, composer, changed, defaults);
    }
}
