/*
 * Stands for kotlin.text.Regex under its minified name: a containsMatchIn, f matches (whole input),
 * g replace, h split(input, limit); b = find(input) giving an am2, c = findAll(input) giving a
 * sequence of am2.
 */
package unnamed;

import java.util.List;

import kotlin.sequences.SequencesKt;

public final class ul3 {
    private final kotlin.text.Regex regex;

    public ul3(String motif) {
        this.regex = new kotlin.text.Regex(motif);
    }

    public boolean a(CharSequence texte) {
        return regex.containsMatchIn(texte);
    }

    public boolean f(CharSequence texte) {
        return regex.matches(texte);
    }

    public String g(CharSequence texte, String remplacement) {
        return regex.replace(texte, remplacement);
    }

    public List<String> h(int limite, CharSequence texte) {
        return regex.split(texte, limite);
    }

    /** find(input, startIndex = 0). */
    public static am2 b(ul3 motif, CharSequence texte) {
        return am2.de(motif.regex.find(texte, 0));
    }

    /** findAll(input, startIndex = 0). */
    public static cc1<am2> c(ul3 motif, CharSequence texte) {
        return () -> SequencesKt.map(motif.regex.findAll(texte, 0), am2::new).iterator();
    }
}
