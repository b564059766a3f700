/*
 * Stands for kotlin.text.StringsKt: replace (text or char, ignoreCase = false), startsWith and
 * toIntOrNull.
 */
package unnamed;

import kotlin.text.StringsKt;

/**
 * Static bridges to Kotlin's string functions for Java callers. Both replace overloads always
 * match case exactly.
 */
public final class NumberParser {
    private NumberParser() {
    }

    public static String replace(String s, String ancien, String nouveau) {
        return StringsKt.replace(s, ancien, nouveau, false);
    }

    public static String replace(String s, char ancien, char nouveau) {
        return StringsKt.replace(s, ancien, nouveau, false);
    }

    public static boolean startsWith(String s, String prefixe, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefixe, ignoreCase);
    }

    public static Integer toIntOrNull(String s) {
        return StringsKt.toIntOrNull(s);
    }

    /**
     * The base comes first here but is passed after the string, so toIntOrNull(16, "ff") gives
     * 255. Text that does not parse gives null.
     */
    public static Integer toIntOrNull(int base, String s) {
        return StringsKt.toIntOrNull(s, base);
    }
}
