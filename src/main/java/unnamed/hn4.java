/*
 * Stands for androidx.compose.material3.TextKt.Text (b: text, modifier, color, autoSize, fontSize,
 * fontWeight, letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines,
 * minLines, onTextLayout, style, composer, changed, changed1, default), handed on to TextComposables.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class hn4 {
    private hn4() {
    }

    public static void b(String text, androidx.compose.ui.Modifier modifier, long color, Object autoSize,
            long fontSize, Object fontWeight, long letterSpacing, Object textDecoration, Object textAlign,
            long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Function1 onTextLayout,
            Object style, androidx.compose.runtime.Composer composer, int changed, int changed1, int defaults) {
        TextComposables.text(text, modifier, color, autoSize, fontSize, fontWeight, letterSpacing, textDecoration,
                textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed,
                changed1, defaults);
    }
}
