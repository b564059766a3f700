/*
 * Stands for the shrinker's outlines that end a toString: append a value and a closing part and
 * build the string.
 */
package unnamed;

public final class StringAppendHelper {
    private StringAppendHelper() {
    }

    public static String finishWith(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    public static String finishWithBoolean(StringBuilder sb, boolean v, String fin) {
        return sb.append(v).append(fin).toString();
    }
}
