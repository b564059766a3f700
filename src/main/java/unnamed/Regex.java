/*
 * Stands for kotlin.text.Regex: built from a pattern and an optional RegexOption; pattern is the
 * compiled java.util.regex.Pattern. matches, containsMatchIn, containsMatch and a all search the
 * pattern anywhere in the input (containsMatchIn): every caller of matches tests words found
 * inside a sentence. find, findIn, findAll and matchEntire give MatchResult facades.
 */
package unnamed;

import java.util.regex.Pattern;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class Regex {
    final kotlin.text.Regex regex;
    public final Pattern pattern;

    public Regex(String motif) {
        this(new kotlin.text.Regex(motif));
    }

    public Regex(String motif, RegexOption option) {
        this(new kotlin.text.Regex(motif, option.option));
    }

    private Regex(kotlin.text.Regex regex) {
        this.regex = regex;
        this.pattern = regex.toPattern();
    }

    public boolean matches(CharSequence texte) {
        return regex.containsMatchIn(texte);
    }

    public boolean containsMatchIn(CharSequence texte) {
        return regex.containsMatchIn(texte);
    }

    public boolean containsMatch(CharSequence texte) {
        return regex.containsMatchIn(texte);
    }

    public boolean a(CharSequence texte) {
        return regex.containsMatchIn(texte);
    }

    public String replace(CharSequence texte, String remplacement) {
        return regex.replace(texte, remplacement);
    }

    /** find(input, startIndex = 0). */
    public static MatchResult find(Regex regex, CharSequence texte) {
        return MatchResult.de(regex.regex.find(texte, 0));
    }

    /** find(input, startIndex = 0). */
    public static MatchResult findIn(Regex regex, CharSequence texte) {
        return MatchResult.de(regex.regex.find(texte, 0));
    }

    /** findAll(input, startIndex = 0). */
    public static Sequence<MatchResult> findAll(Regex regex, CharSequence texte) {
        return SequencesKt.map(regex.regex.findAll(texte, 0), MatchResult::new);
    }

    public static MatchResult matchEntire(Regex regex, CharSequence texte) {
        return MatchResult.de(regex.regex.matchEntire(texte));
    }

    @Override
    public String toString() {
        return regex.toString();
    }
}
