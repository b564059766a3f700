/*
 * Stands for androidx.compose.material3.TextKt.Text (texte: text, modifier, color, autoSize, fontSize,
 * fontWeight, letterSpacing, textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines,
 * minLines, onTextLayout, style, composer, changed, changed1, default), handed on to TextComposables.
 * Its callers' onTextLayout reads the result as a ResultatTexte: the block is handed on wrapped.
 */
package unnamed;

import androidx.compose.ui.text.TextLayoutResult;

import kotlin.jvm.functions.Function1;

public final class TexteKt {
    private TexteKt() {
    }

    public static void texte(String text, androidx.compose.ui.Modifier modifier, long color, Object autoSize,
            long fontSize, Object fontWeight, long letterSpacing, Object textDecoration, Object textAlign,
            long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Function1 onTextLayout,
            Object style, androidx.compose.runtime.Composer composer, int changed, int changed1, int defaults) {
        TextComposables.text(text, modifier, color, autoSize, fontSize, fontWeight, letterSpacing, textDecoration,
                textAlign, lineHeight, overflow, softWrap, maxLines, minLines,
                onTextLayout == null ? null : new MiseEnPageRecue(onTextLayout), style, composer, changed, changed1,
                defaults);
    }

    /** onTextLayout for Compose: the block gets the result wrapped; equal when the blocks are. */
    private static final class MiseEnPageRecue implements Function1<TextLayoutResult, kotlin.Unit> {
        private final Function1 bloc;

        MiseEnPageRecue(Function1 bloc) {
            this.bloc = bloc;
        }

        @Override
        public kotlin.Unit invoke(TextLayoutResult resultat) {
            bloc.invoke(new ResultatTexte(resultat));
            return kotlin.Unit.INSTANCE;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof MiseEnPageRecue && bloc.equals(((MiseEnPageRecue) other).bloc);
        }

        @Override
        public int hashCode() {
            return bloc.hashCode();
        }
    }
}
