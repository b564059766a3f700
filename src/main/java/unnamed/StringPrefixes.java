/* Stands for kotlin.text.StringsKt.removePrefix. */
package unnamed;

import kotlin.text.StringsKt;

public final class StringPrefixes {
    private StringPrefixes() {
    }

    /**
     * Returns s unchanged when it lacks the prefix; "abc" with "ab" gives "c".
     */
    public static String removePrefix(String s, CharSequence prefixe) {
        return StringsKt.removePrefix(s, prefixe);
    }
}
