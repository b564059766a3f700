/* Stands for kotlin.text.StringsKt: trim, split, removeSuffix, substringAfter. */
package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

public final class StringOperations {
    private StringOperations() {
    }

    public static CharSequence trim(CharSequence s) {
        return StringsKt.trim(s);
    }

    /** split(vararg delimiters, ignoreCase = false, limit = 0); mask bit 4 marks the default limit. */
    public static List<String> split(CharSequence s, char[] delimiteurs, int limit, int mask) {
        return StringsKt.split(s, delimiteurs, false, (mask & 4) != 0 ? 0 : limit);
    }

    public static String removeSuffix(String s, CharSequence suffixe) {
        return StringsKt.removeSuffix(s, suffixe);
    }

    public static String substringAfter(String s, char delimiteur, String sinon) {
        return StringsKt.substringAfter(s, delimiteur, sinon);
    }
}
