/*
 * Stands for the shrinker's outlines of a three-part concatenation (concat) and of
 * kotlin.text.Regex(pattern).replace(input, replacement) (replaceMatches, which receives the input
 * twice).
 */
package unnamed;

import kotlin.text.Regex;

public final class StringHelpers {
    private StringHelpers() {
    }

    public static String concat(int v, String a, String b) {
        return v + a + b;
    }

    public static String replaceMatches(String texte, String motif, String meme, String remplacement) {
        return new Regex(motif).replace(texte, remplacement);
    }
}
