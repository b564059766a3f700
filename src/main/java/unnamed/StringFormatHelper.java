/*
 * Stands for the shrinker's outlines of compiled toString and hashCode code: string concatenation
 * (each joins its arguments as a string template does, null reading "null"), StringBuilder
 * endings, hash steps ((h + hash(v)) * m, the fold of one field into a data-class hashCode),
 * parameter null checks (kotlin.jvm.internal.Intrinsics.checkNotNull), and replaceFirstChar with
 * kotlin.text.CharsKt.titlecase (caractere, majusculeDebut).
 */
package unnamed;

import java.util.Locale;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

/**
 * Static outlines; every method only combines its arguments and keeps no state.
 */
public final class StringFormatHelper {
    private StringFormatHelper() {
    }

    // Concatenation

    public static String concat(String a, Object b) {
        // A null b reads "null", so concat("n=", null) is "n=null".
        return a + b;
    }

    /**
     * The leading empty string forces string concatenation even when no argument is a String.
     */
    public static String concat(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static String concat3(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static String concat5(Object a, Object b, Object c, Object d, Object e) {
        return "" + a + b + c + d + e;
    }

    /**
     * The value comes first in the argument list but lands in the middle: concatInt(5, "(", ")")
     * gives "(5)".
     */
    public static String concatInt(int v, String avant, String apres) {
        return avant + v + apres;
    }

    /**
     * concatInt("x", 3) gives "x3".
     */
    public static String concatInt(String a, int v) {
        return a + v;
    }

    public static String concatener(Object a, Object b, Object c, Object d, Object e) {
        return "" + a + b + c + d + e;
    }

    public static String entourer(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static String entourerPaire(Object a, Object b, Object c, Object d, Object e) {
        return "" + a + b + c + d + e;
    }

    public static String format(int v, String avant, String apres) {
        return avant + v + apres;
    }

    public static String formatInt(int v, String avant, String apres) {
        return avant + v + apres;
    }

    public static String join(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static String joinFive(Object a, Object b, Object c, Object d, Object e) {
        return "" + a + b + c + d + e;
    }

    public static String joinNumber(String a, int v) {
        return a + v;
    }

    /**
     * surroundLong("[", 10L, "]") gives "[10]"; negative values keep their sign.
     */
    public static String surroundLong(String avant, long v, String apres) {
        return avant + v + apres;
    }

    public static String wrap(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static String wrapInt(int v, String avant, String apres) {
        return avant + v + apres;
    }

    public static String wrapNumber(int v, String avant, String apres) {
        return avant + v + apres;
    }

    public static String wrapPair(Object a, Object b, Object c, Object d, Object e) {
        return "" + a + b + c + d + e;
    }

    // StringBuilder endings

    public static String appendAndBuild(StringBuilder sb, Object a, Object b, Object c) {
        // The builder is mutated; it still holds the appended parts after toString.
        return sb.append(a).append(b).append(c).toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object a, Object b, Object c, Object d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    /**
     * The long is appended in decimal, then fin, and the builder's whole text is returned.
     */
    public static String appendLongAndBuild(StringBuilder sb, long v, String fin) {
        return sb.append(v).append(fin).toString();
    }

    public static String finish(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    public static String finish(StringBuilder sb, Object a, Object b, Object c) {
        return sb.append(a).append(b).append(c).toString();
    }

    public static String joinBuilder(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    public static String terminer(StringBuilder sb, Object a, Object b, Object c, Object d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    // Hash steps

    private static int plier(int hachage, int h, int m) {
        // The single fold step behind every hash helper here: plier(7, 1, 31) is (1 + 7) * 31 =
        // 248, and int overflow wraps without error.
        return (h + hachage) * m;
    }

    /**
     * Objects.hashCode gives 0 for null, so a null field folds in as just h * m.
     */
    public static int combineHash(Object v, int h, int m) {
        return plier(Objects.hashCode(v), h, m);
    }

    public static int combineObject(Object v, int h, int m) {
        return plier(Objects.hashCode(v), h, m);
    }

    public static int hashListInto(Object v, int h, int m) {
        return plier(Objects.hashCode(v), h, m);
    }

    /**
     * Long.hashCode XORs the high and low 32 bits, so 5L hashes to 5 and combineLong(5, 0, 31) is
     * 155.
     */
    public static int combineLong(long v, int h, int m) {
        return plier(Long.hashCode(v), h, m);
    }

    public static int combinerLong(long v, int h, int m) {
        return plier(Long.hashCode(v), h, m);
    }

    public static int g(long v, int h, int m) {
        return plier(Long.hashCode(v), h, m);
    }

    public static int hashLong(long v, int h, int m) {
        return plier(Long.hashCode(v), h, m);
    }

    public static int hashLongInto(long v, int h, int m) {
        return plier(Long.hashCode(v), h, m);
    }

    // Checks

    public static void checkAllNotNull(Object a, Object b, Object c, Object d, Object e) {
        // Arguments are checked in order, and the first null throws NullPointerException, so the
        // ones after it are never checked.
        Intrinsics.checkNotNull(a);
        Intrinsics.checkNotNull(b);
        Intrinsics.checkNotNull(c);
        Intrinsics.checkNotNull(d);
        Intrinsics.checkNotNull(e);
    }

    // replaceFirstChar { it.titlecase(locale) }

    public static char caractere(String texte, int index) {
        // An index outside the text throws StringIndexOutOfBoundsException, for example index 0 on
        // an empty string.
        return texte.charAt(index);
    }

    /**
     * The builder should be empty, or its earlier text prefixes the result. titlecase may give
     * more than one character. With 'é', "été" and debut 1, the result is "Été".
     */
    public static String majusculeDebut(char premier, Locale locale, StringBuilder builder, String texte, int debut) {
        builder.append(CharsKt.titlecase(premier, locale));
        builder.append(texte.substring(debut));
        return builder.toString();
    }
}
