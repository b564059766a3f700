/*
 * Stands for the shrinker's outlines of text code: kotlin.text.Regex(pattern).replace(input,
 * replacement) (m) and a StringBuilder started from five parts (r). (Its t, the compose block that
 * sets a group's key hash, belongs with the compose runtime names.)
 */
package unnamed;

import kotlin.text.Regex;

public final class ze0 {
    private ze0() {
    }

    public static String m(String motif, String texte, String remplacement) {
        return new Regex(motif).replace(texte, remplacement);
    }

    public static StringBuilder r(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }
}
