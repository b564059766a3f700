/* Stands for kotlin.text.StringsKt.replace(oldValue, newValue, ignoreCase = false). */
package unnamed;

import kotlin.text.StringsKt;

public final class StringReplacer {
    private StringReplacer() {
    }

    /**
     * Replaces each occurrence of ancien, comparing case exactly; an absent ancien leaves s
     * unchanged.
     */
    public static String replace(String s, String ancien, String nouveau) {
        return StringsKt.replace(s, ancien, nouveau, false);
    }
}
