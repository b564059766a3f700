/*
 * Stands for an outline of kotlin.text.StringsKt.trim(CharSequence).toString() (prepare): the text
 * without leading and trailing blanks.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class TextHelper {
    private TextHelper() {
    }

    public static String prepare(String texte, String meme) {
        return StringsKt.trim((CharSequence) texte).toString();
    }
}
