/* Stands for kotlin.text.StringsKt__StringsJVMKt.startsWith(prefix, ignoreCase). */
package unnamed;

import kotlin.text.StringsKt;

public final class StringsJvmKt {
    private StringsJvmKt() {
    }

    /**
     * Delegates to Kotlin's startsWith; ignoreCase true makes "Http" start with "http".
     */
    public static boolean startsWith(String s, String prefixe, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefixe, ignoreCase);
    }
}
