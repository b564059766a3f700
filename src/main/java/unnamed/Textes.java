/*
 * Stands for kotlin.text.StringsKt (isBlank, substringAfter) and for the compiler's outlined string
 * building: debuter starts a StringBuilder with five pieces, assembler joins four.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class Textes {
    private Textes() {
    }

    public static boolean isBlank(CharSequence s) {
        return StringsKt.isBlank(s);
    }

    public static String substringAfter(String s, char delimiteur, String sinon) {
        return StringsKt.substringAfter(s, delimiteur, sinon);
    }

    public static StringBuilder debuter(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static String assembler(String a, String b, String c, String d) {
        return new StringBuilder().append(a).append(b).append(c).append(d).toString();
    }
}
