/*
 * Stands for androidx.compose.ui.text.TextStyle as ComposantsKt types it, with its outlined
 * copy$default (copy, as ColorValue.copy). Implemented by ColorValue, which wraps the real style.
 */
package unnamed;

public interface StyleTexte {
    static ColorValue copy(Object style, long color, long fontSize, Object fontWeight, Object fontStyle,
            long letterSpacing, long lineHeight, Object textIndent, int mask) {
        return ColorValue.copy((ColorValue) style, color, fontSize, fontWeight, fontStyle, letterSpacing, lineHeight,
                textIndent, mask);
    }
}
