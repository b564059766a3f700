/*
 * Stands for kotlin.text.StringsKt (StringsJVM and number conversions) under its minified name:
 * y0 startsWith, q0 endsWith, u0 replace(char, char), A0 toIntOrNull(radix).
 */
package unnamed;

import kotlin.text.StringsKt;

public final class sc4 {
    private sc4() {
    }

    /** startsWith(prefix, ignoreCase). */
    public static boolean y0(String s, String prefixe, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefixe, ignoreCase);
    }

    /** endsWith(suffix, ignoreCase). */
    public static boolean q0(String s, String suffixe, boolean ignoreCase) {
        return StringsKt.endsWith(s, suffixe, ignoreCase);
    }

    /** replace(oldChar, newChar, ignoreCase = false). */
    public static String u0(String s, char ancien, char nouveau) {
        return StringsKt.replace(s, ancien, nouveau, false);
    }

    /** toIntOrNull(radix). */
    public static Integer A0(int base, String s) {
        return StringsKt.toIntOrNull(s, base);
    }
}
