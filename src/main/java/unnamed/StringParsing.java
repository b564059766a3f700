/* Stands for kotlin.text.StringsKt.startsWith and toLongOrNull. */
package unnamed;

import kotlin.text.StringsKt;

public final class StringParsing {
    private StringParsing() {
    }

    public static boolean startsWith(String s, String prefixe, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefixe, ignoreCase);
    }

    /**
     * Returns null instead of throwing: "12a" and values beyond the long range give null, while
     * "-7" gives -7.
     */
    public static Long toLongOrNull(String s) {
        return StringsKt.toLongOrNull(s);
    }
}
