/* Stands for kotlin.text.Regex: built from a pattern; replace, and findAllIn = findAll(input). */
package unnamed;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class TextPattern {
    /**
     * Compiled once in the constructor and shared by replace and findAllIn.
     */
    private final kotlin.text.Regex regex;

    /**
     * An invalid pattern throws here, when the object is built, not at first use.
     */
    public TextPattern(String motif) {
        this.regex = new kotlin.text.Regex(motif);
    }

    public String replace(CharSequence texte, String remplacement) {
        return regex.replace(texte, remplacement);
    }

    /** findAll(input, startIndex = 0). */
    public static Sequence<MatchResult> findAllIn(TextPattern motif, CharSequence texte) {
        // Lazy: matches are found and wrapped in MatchResult only as the sequence is iterated.
        return SequencesKt.map(motif.regex.findAll(texte, 0), MatchResult::new);
    }

    @Override
    public String toString() {
        return regex.toString();
    }
}
