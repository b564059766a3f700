/*
 * Stands for kotlin.text.StringsKt: trim, isNullOrBlank, isBlank, split, take (takeFirst),
 * indexOf and lastIndexOf of a char, trim(vararg chars).
 */
package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

public final class TextOps {
    private TextOps() {
    }

    public static CharSequence trim(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static boolean isNullOrBlank(CharSequence s) {
        return s == null || StringsKt.isBlank(s);
    }

    public static boolean isBlank(CharSequence s) {
        return StringsKt.isBlank(s);
    }

    /** split(vararg delimiters, ignoreCase = false, limit = 0); mask bit 4 marks the default limit. */
    public static List<String> split(CharSequence s, char[] delimiteurs, int limit, int mask) {
        return StringsKt.split(s, delimiteurs, false, (mask & 4) != 0 ? 0 : limit);
    }

    public static String takeFirst(int n, String s) {
        return StringsKt.take(s, n);
    }

    /** indexOf(char, startIndex = 0, ignoreCase = false); mask bits 2 and 4 mark the defaults. */
    public static int indexOfChar(CharSequence s, char c, int startIndex, int mask) {
        return StringsKt.indexOf(s, c, (mask & 2) != 0 ? 0 : startIndex, false);
    }

    /** lastIndexOf(char, startIndex = lastIndex, ignoreCase = false); mask bits 2 and 4 mark the defaults. */
    public static int lastIndexOfChar(CharSequence s, char c, int startIndex, int mask) {
        return StringsKt.lastIndexOf(s, c, (mask & 2) != 0 ? s.length() - 1 : startIndex, false);
    }

    /** trim(vararg chars). */
    public static String trimChars(CharSequence s, char... chars) {
        return StringsKt.trim(s, chars).toString();
    }
}
