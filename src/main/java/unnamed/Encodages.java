/* Stands for kotlin.text.Charsets.UTF_8. */
package unnamed;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

/**
 * Exposes Kotlin's UTF-8 charset as the single constant PRINCIPAL.
 */
public final class Encodages {
    private Encodages() {
    }

    public static final Charset PRINCIPAL = Charsets.UTF_8;
}
