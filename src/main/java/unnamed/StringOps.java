/*
 * Stands for kotlin.text.StringsKt: replace (ignoreCase = false), startsWith, isBlank,
 * contains(char) and take (truncate).
 */
package unnamed;

import kotlin.text.StringsKt;

public final class StringOps {
    private StringOps() {
    }

    /**
     * Replaces every occurrence of ancien, case-sensitively: "aXa" with "a"→"b" gives "bXb".
     */
    public static String replaceText(String s, String ancien, String nouveau) {
        return StringsKt.replace(s, ancien, nouveau, false);
    }

    public static boolean startsWithText(String s, String prefixe, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefixe, ignoreCase);
    }

    public static boolean isBlank(CharSequence s) {
        return StringsKt.isBlank(s);
    }

    /**
     * Case-sensitive, so "abc" does not contain 'B'.
     */
    public static boolean containsChar(CharSequence s, char c) {
        return StringsKt.contains(s, c, false);
    }

    /**
     * The count comes first. Larger than the length returns the whole string, and a negative count
     * throws IllegalArgumentException.
     */
    public static String truncate(int n, String s) {
        return StringsKt.take(s, n);
    }
}
