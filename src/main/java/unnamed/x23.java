/*
 * Stands for the shrinker's outlines of text code: trim (l, kotlin.text.StringsKt.trim on a text
 * received twice), kotlin.text.Regex(pattern).containsMatchIn (y) and replace (m), replaceFirstChar
 * with kotlin.text.CharsKt.titlecase (j gives the first character, n rebuilds the text), and a
 * three-part concatenation (h); and u, the restore of a DrawContext after a transform that threw
 * (DrawScope.withTransform's finally: canvas restore, then the size saved before).
 */
package unnamed;

import java.util.Locale;
import kotlin.text.CharsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class x23 {
    private x23() {
    }

    public static String l(String texte, String meme) {
        return StringsKt.trim((CharSequence) texte).toString();
    }

    public static boolean y(String motif, String texte) {
        return new Regex(motif).containsMatchIn(texte);
    }

    public static String m(String texte, String motif, String meme, String remplacement) {
        return new Regex(motif).replace(texte, remplacement);
    }

    public static char j(String texte, int index) {
        return texte.charAt(index);
    }

    public static String n(char premier, Locale locale, StringBuilder builder, String texte, int debut) {
        builder.append(CharsKt.titlecase(premier, locale));
        builder.append(texte.substring(debut));
        return builder.toString();
    }

    public static String h(int v, String a, String b) {
        return v + a + b;
    }

    public static void u(fo contexte, long tailleAvant) {
        contexte.M().g();
        contexte.b0(tailleAvant);
    }
}
