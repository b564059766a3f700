/*
 * Stands for kotlin.text.StringsKt (contains, trim, isBlank, take, removePrefix, substringBefore,
 * split, trim(vararg chars)) and for Regex(pattern).replace(input, replacement) (replaceAllMatches).
 */
package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

public final class TextHelpers {
    private TextHelpers() {
    }

    public static boolean containsChar(CharSequence s, char c) {
        return StringsKt.contains(s, c, false);
    }

    public static boolean containsText(CharSequence s, CharSequence autre, boolean ignoreCase) {
        return StringsKt.contains(s, autre, ignoreCase);
    }

    public static CharSequence trim(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static boolean isBlank(CharSequence s) {
        return StringsKt.isBlank(s);
    }

    public static String take(int n, String s) {
        return StringsKt.take(s, n);
    }

    public static String removePrefix(String s, CharSequence prefixe) {
        return StringsKt.removePrefix(s, prefixe);
    }

    /** substringBefore(delimiter, missingDelimiterValue). */
    public static String substringBeforeChar(String s, char delimiteur, String sinon) {
        return StringsKt.substringBefore(s, delimiteur, sinon);
    }

    /** substringBefore(delimiter): the whole text when the delimiter is missing. */
    public static String substringBeforeText(String s, String delimiteur) {
        return StringsKt.substringBefore(s, delimiteur, s);
    }

    /** split(vararg delimiters, ignoreCase = false, limit = 0); mask bit 4 marks the default limit. */
    public static List<String> split(CharSequence s, char[] delimiteurs, int limit, int mask) {
        return StringsKt.split(s, delimiteurs, false, (mask & 4) != 0 ? 0 : limit);
    }

    /** trim(vararg chars). */
    public static String trimChars(CharSequence s, char... chars) {
        return StringsKt.trim(s, chars).toString();
    }

    /** Regex(motif).replace(texte, remplacement); callers pass the same text first. */
    public static String replaceAllMatches(String meme, String motif, String texte, String remplacement) {
        return new kotlin.text.Regex(motif).replace(texte, remplacement);
    }
}
