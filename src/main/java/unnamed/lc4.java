/*
 * Stands for kotlin.text.StringsKt under its minified name: p1 trim, P0 isBlank, E0 contains, d1
 * split, g1 substringAfter, k1 substringBefore, s1 trimEnd(chars), b1 reversed, D0 chunked,
 * n1 take, H0 dropLast, Y0 removeSuffix, F0 contains(char), f1 substring(range).
 */
package unnamed;

import java.util.List;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class lc4 {
    private lc4() {
    }

    /** trim(). */
    public static CharSequence p1(CharSequence s) {
        return StringsKt.trim(s);
    }

    /** isBlank(). */
    public static boolean P0(CharSequence s) {
        return StringsKt.isBlank(s);
    }

    /** contains(other, ignoreCase). */
    public static boolean E0(CharSequence s, CharSequence autre, boolean ignoreCase) {
        return StringsKt.contains(s, autre, ignoreCase);
    }

    /** split(vararg delimiters, ignoreCase = false, limit = 0); mask bit 4 marks the default limit. */
    public static List<String> d1(CharSequence s, char[] delimiteurs, int limit, int mask) {
        return StringsKt.split(s, delimiteurs, false, (mask & 4) != 0 ? 0 : limit);
    }

    /** substringAfter(delimiter, missingDelimiterValue). */
    public static String g1(String s, char delimiteur, String sinon) {
        return StringsKt.substringAfter(s, delimiteur, sinon);
    }

    /** substringBefore(delimiter, missingDelimiterValue). */
    public static String k1(String s, char delimiteur, String sinon) {
        return StringsKt.substringBefore(s, delimiteur, sinon);
    }

    /** trimEnd(vararg chars). */
    public static String s1(CharSequence s, char... chars) {
        return StringsKt.trimEnd(s, chars).toString();
    }

    /** reversed(). */
    public static CharSequence b1(CharSequence s) {
        return StringsKt.reversed(s);
    }

    /** chunked(size). */
    public static List<String> D0(int taille, CharSequence s) {
        return StringsKt.chunked(s, taille);
    }

    /** take(n). */
    public static String n1(int n, String s) {
        return StringsKt.take(s, n);
    }

    /** dropLast(n). */
    public static String H0(int n, String s) {
        return StringsKt.dropLast(s, n);
    }

    /** removeSuffix(suffix). */
    public static String Y0(String s, CharSequence suffixe) {
        return StringsKt.removeSuffix(s, suffixe);
    }

    /** contains(char, ignoreCase = false). */
    public static boolean F0(CharSequence s, char c) {
        return StringsKt.contains(s, c, false);
    }

    /** substring(range). */
    public static String f1(String s, IntRange plage) {
        return StringsKt.substring(s, plage);
    }
}
