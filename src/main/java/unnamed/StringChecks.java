/* Stands for kotlin.text.StringsKt.isBlank. */
package unnamed;

import kotlin.text.StringsKt;

public final class StringChecks {
    private StringChecks() {
    }

    /**
     * True when the text is empty or holds only whitespace, as Kotlin's isBlank decides.
     */
    public static boolean isBlank(CharSequence s) {
        return StringsKt.isBlank(s);
    }
}
