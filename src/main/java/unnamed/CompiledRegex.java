/* Stands for kotlin.text.Regex: built from a pattern; matches is a whole-input match, toString the pattern. */
package unnamed;

public final class CompiledRegex {
    private final kotlin.text.Regex regex;

    public CompiledRegex(String motif) {
        this.regex = new kotlin.text.Regex(motif);
    }

    public boolean matches(CharSequence texte) {
        return regex.matches(texte);
    }

    @Override
    public String toString() {
        return regex.toString();
    }
}
