/*
 * Stands for the flag step of kotlin.text.Regex (Companion.ensureUnicodeCase, private there): a
 * case-insensitive pattern also gets Pattern.UNICODE_CASE.
 */
package unnamed;

import java.util.regex.Pattern;

public final class FlagUtils {
    private FlagUtils() {
    }

    public static int flags(int drapeaux) {
        return (drapeaux & Pattern.CASE_INSENSITIVE) != 0 ? drapeaux | Pattern.UNICODE_CASE : drapeaux;
    }
}
