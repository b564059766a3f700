/* Stands for kotlin.text.StringsKt.isBlank and trim. */
package unnamed;

import kotlin.text.StringsKt;

public final class Texts {
    private Texts() {
    }

    public static boolean isBlank(CharSequence s) {
        // True for empty text and for text made only of whitespace.
        return StringsKt.isBlank(s);
    }

    public static CharSequence trim(CharSequence s) {
        // Gives a CharSequence; call toString to get a String.
        return StringsKt.trim(s);
    }
}
