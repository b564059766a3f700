/*
 * Stands, in one class, for runtime's RecomposeScopeImplKt.updateChangedFlags (o0) and material3's
 * AlertDialog(onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape,
 * containerColor, iconContentColor, titleContentColor, textContentColor, tonalElevation, properties,
 * composer, changed, changed1, default) (d, called without icon and tonalElevation, which its defaults
 * mask leaves out, and with one changed int: the second is 0, "uncertain"), through Materiel (the real
 * name is mangled).
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class eo {
    private eo() {
    }

    public static int o0(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static void d(Function0 onDismissRequest, Object confirmButton, androidx.compose.ui.Modifier modifier,
            Object dismissButton, Object title, Object text, Shape shape, long containerColor, long iconContentColor,
            long titleContentColor, long textContentColor, DialogProperties properties,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        Materiel.dialogueMateriel(onDismissRequest, (Function2) confirmButton, modifier, (Function2) dismissButton, null,
                (Function2) title, (Function2) text, shape, containerColor, iconContentColor, titleContentColor,
                textContentColor, 0F, properties, composer, changed, 0, defaults);
    }
}
