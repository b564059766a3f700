/*
 * Stands for the outline of replaceFirstChar { it.titlecase(locale) }: charAt gives the first
 * character, titlecaseFirst appends kotlin.text.CharsKt.titlecase(c, locale) and the rest of the text from
 * the given index to the builder and returns the result.
 */
package unnamed;

import java.util.Locale;
import kotlin.text.CharsKt;

public final class CaseHelper {
    private CaseHelper() {
    }

    public static char charAt(String texte, int index) {
        return texte.charAt(index);
    }

    public static String titlecaseFirst(char premier, Locale locale, StringBuilder builder, String texte, int debut) {
        builder.append(CharsKt.titlecase(premier, locale));
        builder.append(texte.substring(debut));
        return builder.toString();
    }
}
