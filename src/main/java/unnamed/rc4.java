/*
 * Stands for kotlin.text.StringsKt number conversions under their minified name: o0
 * toDoubleOrNull, m0 the check that String.toBigDecimalOrNull makes before parsing.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class rc4 {
    private rc4() {
    }

    /** toDoubleOrNull(). */
    public static Double o0(String s) {
        return StringsKt.toDoubleOrNull(s);
    }

    /** Whether the text is a number that toBigDecimalOrNull accepts. */
    public static boolean m0(String s) {
        return StringsKt.toBigDecimalOrNull(s) != null;
    }
}
