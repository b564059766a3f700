/*
 * Stands for androidx.compose.ui.text.TextStyle (the type; implemented by ColorValue, which wraps the
 * real style) and its outlined copy-p1EtxEg$default (copy), as ColorValue.copy reads it.
 */
package unnamed;

import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextIndent;

public interface StyleTexte {
    static ColorValue copy(StyleTexte style, long color, long fontSize, FontWeight fontWeight, Object fontStyle,
            long letterSpacing, long lineHeight, TextIndent textIndent, int mask) {
        return ColorValue.copy((ColorValue) style, color, fontSize, fontWeight, fontStyle, letterSpacing, lineHeight,
                textIndent, mask);
    }
}
