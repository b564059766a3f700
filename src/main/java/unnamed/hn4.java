/*
 * Stands for androidx.compose.material3.TextKt.Text(text, modifier, color, autoSize, fontSize, fontStyle,
 * fontWeight, fontFamily, letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap,
 * maxLines, minLines, onTextLayout, style, composer, changed, changed1, default) (b), called without
 * fontStyle and fontFamily (always left to their defaults); the flags are those of the real function.
 */
package unnamed;

import androidx.compose.foundation.text.TextAutoSize;
import androidx.compose.ui.text.style.TextDecoration;

import kotlin.jvm.functions.Function1;

public final class hn4 {
    private hn4() {
    }

    public static void b(String text, androidx.compose.ui.Modifier modifier, long color, Object autoSize, long fontSize, Object fontWeight,
            long letterSpacing, Object textDecoration, Object textAlign, long lineHeight, int overflow, boolean softWrap,
            int maxLines, int minLines, Object onTextLayout, Object style, androidx.compose.runtime.Composer composer,
            int changed, int changed1, int defaults) {
        Materiel.texteMateriel(text, modifier, color, (TextAutoSize) autoSize, fontSize, null, fontWeight, null,
                letterSpacing, (TextDecoration) textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines,
                minLines, (Function1) onTextLayout, style, composer, changed, changed1, defaults);
    }
}
