/* Stands for kotlin.text.Charsets.UTF_8. */
package unnamed;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class TextEncoding {
    private TextEncoding() {
    }

    /**
     * Same UTF-8 object as TextCharsets.CHARSET, since both fields read Charsets.UTF_8.
     */
    public static final Charset CHARSET = Charsets.UTF_8;
}
