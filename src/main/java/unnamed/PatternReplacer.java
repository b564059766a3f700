/* Stands for kotlin.text.Regex(pattern).replace(input, replacement). */
package unnamed;

/**
 * Compiles motif afresh on every call, then replaces every match; the replacement may refer to
 * groups.
 */
public final class PatternReplacer {
    private PatternReplacer() {
    }

    public static String replaceAll(String motif, CharSequence texte, String remplacement) {
        return new kotlin.text.Regex(motif).replace(texte, remplacement);
    }
}
