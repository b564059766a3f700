/*
 * Stands for an outline of kotlin.text.StringsKt.trim(CharSequence).toString() (clean): the text
 * without leading and trailing blanks.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class LabelUtils {
    private LabelUtils() {
    }

    public static String clean(String texte, String meme) {
        return StringsKt.trim((CharSequence) texte).toString();
    }
}
