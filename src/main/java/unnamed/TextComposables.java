/*
 * Stands for the text composables, called by their compiled forms: text with 9 values =
 * androidx.compose.foundation.text.BasicText (text: string, modifier, style, onTextLayout, overflow,
 * softWrap, maxLines, minLines, color; autoSize left to its default), text with 16 values =
 * androidx.compose.material3.Text (text: string, modifier, color, autoSize, fontSize, fontWeight,
 * letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines,
 * onTextLayout, style; fontStyle and fontFamily left to their defaults). The callers' changed and
 * default words are those of the real functions, so they are handed on as they are. Both names are
 * mangled ('-'), so they are reached through method handles. The values typed by facade names
 * (decoration, auto size) come as Object and are cast to the real types, the weight (FontWeights,
 * Graisse) and alignment (AlignementTexte) are unwrapped by Materiel; the
 * style may be a ColorValue (unwrapped). The other names of Text (TextFunctions, TextRenderer, Texte,
 * TexteKt, hn4) hand on to the 16-value form.
 */
package unnamed;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.TextAutoSize;
import androidx.compose.material3.TextKt;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import kotlin.jvm.functions.Function1;

public final class TextComposables {
    private static final MethodHandle BASIC_TEXT = statique(BasicTextKt.class, "BasicText-RWo7tUw",
            MethodType.methodType(void.class, String.class, androidx.compose.ui.Modifier.class, TextStyle.class,
                    Function1.class, int.class, boolean.class, int.class, int.class, ColorProducer.class,
                    TextAutoSize.class, androidx.compose.runtime.Composer.class, int.class, int.class));
    private static final MethodHandle TEXT = statique(TextKt.class, "Text-Nvy7gAk",
            MethodType.methodType(void.class, String.class, androidx.compose.ui.Modifier.class, long.class,
                    TextAutoSize.class, long.class, FontStyle.class, FontWeight.class, FontFamily.class, long.class,
                    TextDecoration.class, TextAlign.class, long.class, int.class, boolean.class, int.class, int.class,
                    Function1.class, TextStyle.class, androidx.compose.runtime.Composer.class, int.class, int.class,
                    int.class));

    private TextComposables() {
    }

    private static MethodHandle statique(Class<?> classe, String nom, MethodType type) {
        try {
            return MethodHandles.publicLookup().findStatic(classe, nom, type);
        } catch (ReflectiveOperationException e) {
            throw new LinkageError(nom, e);
        }
    }

    private static TextStyle style(Object style) {
        return style instanceof ColorValue ? ((ColorValue) style).reel : (TextStyle) style;
    }

    public static void text(String text, androidx.compose.ui.Modifier modifier, Object style, Function1 onTextLayout,
            int overflow, boolean softWrap, int maxLines, int minLines, ColorProducer color,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        try {
            BASIC_TEXT.invokeExact(text, ModifierCompanion.reel(modifier), style(style), onTextLayout, overflow,
                    softWrap, maxLines, minLines, color, (TextAutoSize) null, composer, changed, defaults);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    public static void text(String text, androidx.compose.ui.Modifier modifier, long color, Object autoSize,
            long fontSize, Object fontWeight, long letterSpacing, Object textDecoration, Object textAlign,
            long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Function1 onTextLayout,
            Object style, androidx.compose.runtime.Composer composer, int changed, int changed1, int defaults) {
        try {
            TEXT.invokeExact(text, ModifierCompanion.reel(modifier), color, (TextAutoSize) autoSize, fontSize,
                    (FontStyle) null, Materiel.graisse(fontWeight), (FontFamily) null, letterSpacing,
                    (TextDecoration) textDecoration, Materiel.alignement(textAlign), lineHeight, overflow, softWrap, maxLines,
                    minLines, onTextLayout, style(style), composer, changed, changed1, defaults);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }
}
