/* Stands for kotlin.text.CharsKt.isWhitespace. */
package unnamed;

import kotlin.text.CharsKt;

/**
 * Passes the char straight to Kotlin's isWhitespace and returns its answer unchanged.
 */
public final class CharHelpers {
    private CharHelpers() {
    }

    public static boolean isWhitespace(char c) {
        return CharsKt.isWhitespace(c);
    }
}
