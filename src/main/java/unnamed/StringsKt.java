/*
 * Stands for kotlin.text.StringsKt as the app's Java calls it: trim, isBlank, contains, trim and
 * trimEnd with characters, indexOf, reversed, endsWith, chunked, split, take, padEnd, removeRange,
 * and the minified spellings P0 (isBlank), E0 (contains), d1 (split), s1 (trimEnd).
 */
package unnamed;

import java.util.List;

import kotlin.ranges.IntRange;

public final class StringsKt {
    private StringsKt() {
    }

    public static CharSequence trim(CharSequence s) {
        return kotlin.text.StringsKt.trim(s);
    }

    public static boolean isBlank(CharSequence s) {
        return kotlin.text.StringsKt.isBlank(s);
    }

    public static boolean P0(CharSequence s) {
        return kotlin.text.StringsKt.isBlank(s);
    }

    public static boolean contains(CharSequence s, CharSequence autre, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(s, autre, ignoreCase);
    }

    public static boolean E0(CharSequence s, CharSequence autre, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(s, autre, ignoreCase);
    }

    /** trim(vararg chars): the given characters go from both ends. */
    public static String trimChars(CharSequence s, char... chars) {
        return kotlin.text.StringsKt.trim(s, chars).toString();
    }

    /** trimEnd(vararg chars). */
    public static String trimEnd(CharSequence s, char... chars) {
        return kotlin.text.StringsKt.trimEnd(s, chars).toString();
    }

    /** trimEnd(vararg chars). */
    public static String replaceTrailing(CharSequence s, char... chars) {
        return kotlin.text.StringsKt.trimEnd(s, chars).toString();
    }

    /** trimEnd(vararg chars). */
    public static String s1(CharSequence s, char... chars) {
        return kotlin.text.StringsKt.trimEnd(s, chars).toString();
    }

    /** indexOf(char, startIndex = 0, ignoreCase = false); mask bits 2 and 4 mark the defaults. */
    public static int indexOf(CharSequence s, char c, int startIndex, int mask) {
        return kotlin.text.StringsKt.indexOf(s, c, (mask & 2) != 0 ? 0 : startIndex, false);
    }

    public static CharSequence reversed(CharSequence s) {
        return kotlin.text.StringsKt.reversed(s);
    }

    public static boolean endsWith(CharSequence s, char c) {
        return kotlin.text.StringsKt.endsWith(s, c, false);
    }

    public static List<String> chunked(int taille, CharSequence s) {
        return kotlin.text.StringsKt.chunked(s, taille);
    }

    /** split(vararg delimiters, ignoreCase = false, limit = 0); mask bit 4 marks the default limit. */
    public static List<String> split(CharSequence s, char[] delimiteurs, int limit, int mask) {
        return kotlin.text.StringsKt.split(s, delimiteurs, false, (mask & 4) != 0 ? 0 : limit);
    }

    /** split(vararg delimiters, ignoreCase = false, limit = 0); mask bit 4 marks the default limit. */
    public static List<String> d1(CharSequence s, char[] delimiteurs, int limit, int mask) {
        return kotlin.text.StringsKt.split(s, delimiteurs, false, (mask & 4) != 0 ? 0 : limit);
    }

    /** take(n). */
    public static String take(int n, String s) {
        return kotlin.text.StringsKt.take(s, n);
    }

    /** take(n). */
    public static String truncate(int n, String s) {
        return kotlin.text.StringsKt.take(s, n);
    }

    /** padEnd(length, '0'): "5" cents read as 50. */
    public static String padToLength(int longueur, String s) {
        return kotlin.text.StringsKt.padEnd(s, longueur, '0');
    }

    public static CharSequence removeRange(CharSequence s, IntRange plage) {
        return kotlin.text.StringsKt.removeRange(s, plage);
    }
}
