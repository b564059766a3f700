/*
 * Stands for kotlin.text.StringsKt under French names: estBlanc isBlank, estVide isEmpty,
 * commencePar startsWith.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class Chaines {
    private Chaines() {
    }

    public static boolean estBlanc(CharSequence s) {
        return StringsKt.isBlank(s);
    }

    public static boolean estVide(CharSequence s) {
        return s.length() == 0;
    }

    public static boolean commencePar(String s, String prefixe, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefixe, ignoreCase);
    }
}
