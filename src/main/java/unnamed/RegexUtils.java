/*
 * Stands for kotlin.text.Regex built on the spot: containsMatch = Regex(pattern).containsMatchIn,
 * replaceMatches = Regex(pattern).replace(input, replacement) (callers pass the same text first).
 */
package unnamed;

public final class RegexUtils {
    private RegexUtils() {
    }

    public static boolean containsMatch(String motif, CharSequence texte) {
        return new kotlin.text.Regex(motif).containsMatchIn(texte);
    }

    public static String replaceMatches(String meme, String motif, String texte, String remplacement) {
        return new kotlin.text.Regex(motif).replace(texte, remplacement);
    }
}
