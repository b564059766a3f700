/* Stands for kotlin.text.StringsKt.startsWith(prefix, ignoreCase) under a French name. */
package unnamed;

import kotlin.text.StringsKt;

public final class Prefixes {
    private Prefixes() {
    }

    public static boolean commencePar(String s, String prefixe, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefixe, ignoreCase);
    }
}
