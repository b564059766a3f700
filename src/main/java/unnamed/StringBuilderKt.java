/*
 * Stands for the shrinker's outlines of compiled toString and hashCode code: StringBuilders
 * started from five parts, appends, endings, concatenation, hash steps ((h + hash(v)) * m, the
 * fold of one field into a data-class hashCode), the ArrayList that filter fills (newCollection),
 * kotlin.text.Regex(pattern).replace(input, replacement) (replaceAll, replaceChars), and a
 * remembered androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf (compteurMemorise: the
 * new state, stored in the composer's slot).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.Regex;

public final class StringBuilderKt {
    private StringBuilderKt() {
    }

    /**
     * The shared body of every five-part builder below: parts are appended left to right, and a
     * null part appears as "null" through StringBuilder.append(Object).
     */
    private static StringBuilder commencer(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Each public five-part builder here only forwards to commencer, so they all yield the same
     * text for the same arguments.
     */
    public static StringBuilder builder(Object a, Object b, Object c, Object d, Object e) {
        return commencer(a, b, c, d, e);
    }

    public static StringBuilder builderOf(Object a, Object b, Object c, Object d, Object e) {
        return commencer(a, b, c, d, e);
    }

    public static StringBuilder builderWithInt(Object a, Object b, Object c, Object d, Object e) {
        return commencer(a, b, c, d, e);
    }

    public static StringBuilder newBuilder(Object a, Object b, Object c, Object d, Object e) {
        return commencer(a, b, c, d, e);
    }

    public static StringBuilder startBuilder(Object a, Object b, Object c, Object d, Object e) {
        return commencer(a, b, c, d, e);
    }

    public static StringBuilder r(Object a, Object b, Object c, Object d, Object e) {
        return commencer(a, b, c, d, e);
    }

    public static StringBuilder debutTexte(Object a, Object b, Object c, Object d, Object e) {
        return commencer(a, b, c, d, e);
    }

    /**
     * Mutates sb in place and returns nothing; the caller keeps appending to, or finishes, the
     * same builder.
     */
    public static void appendAll(StringBuilder sb, Object a, Object b, Object c, Object d) {
        sb.append(a).append(b).append(c).append(d);
    }

    public static void u(StringBuilder sb, Object a, Object b, Object c, Object d) {
        sb.append(a).append(b).append(c).append(d);
    }

    /**
     * Appends the two last parts and builds the string; sb still holds everything afterwards.
     */
    public static String finish(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    /**
     * The leading empty string makes + a string concatenation of Objects, so boxed 1, 2, 3, 4 give
     * "1234", not a sum.
     */
    public static String concat4(Object a, Object b, Object c, Object d) {
        return "" + a + b + c + d;
    }

    /**
     * Float.hashCode is the float's bit pattern, so hash(1, 31, 0f) is (1 + 0) * 31 = 31; int
     * overflow wraps silently.
     */
    public static int hash(int h, int m, float v) {
        return (h + Float.hashCode(v)) * m;
    }

    /**
     * Boolean.hashCode is 1231 for true and 1237 for false, so g(true, 0, 31) is 1231 * 31 =
     * 38161.
     */
    public static int g(boolean v, int h, int m) {
        return (h + Boolean.hashCode(v)) * m;
    }

    public static int hashBoolean(boolean v, int h, int m) {
        return (h + Boolean.hashCode(v)) * m;
    }

    public static int hacherBooleen(boolean v, int h, int m) {
        return (h + Boolean.hashCode(v)) * m;
    }

    /**
     * Always returns a fresh, empty ArrayList for the caller to fill.
     */
    public static <T> ArrayList<T> newCollection(List<? extends T> source) {
        return new ArrayList<>();
    }

    /**
     * The pattern is compiled on each call and an invalid one throws; in remplacement, "$" and "\"
     * are read as group references and escapes.
     */
    public static String replaceAll(String motif, String texte, String remplacement) {
        return new Regex(motif).replace(texte, remplacement);
    }

    public static String replaceChars(String motif, String texte, String remplacement) {
        return new Regex(motif).replace(texte, remplacement);
    }

    /**
     * Builds a new k63 from valeur on every call and stores that same object in the composer's
     * remembered slot before returning it.
     */
    public static EtatCompteur compteurMemorise(int valeur, Compositeur composer) {
        k63 compteur = new k63(valeur);
        composer.updateRememberedValue(compteur);
        return compteur;
    }
}
