/* Stands for kotlin.text.StringsKt.startsWith and endsWith (with ignoreCase). */
package unnamed;

import kotlin.text.StringsKt;

public final class StringAffixes {
    private StringAffixes() {
    }

    /**
     * Delegates to Kotlin's startsWith; with ignoreCase true, "Abc" starts with "ab".
     */
    public static boolean startsWith(String s, String prefixe, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefixe, ignoreCase);
    }

    /**
     * Same as startsWith but checks the end, so "file.TXT" ends with ".txt" when ignoreCase is
     * true.
     */
    public static boolean endsWith(String s, String suffixe, boolean ignoreCase) {
        return StringsKt.endsWith(s, suffixe, ignoreCase);
    }
}
