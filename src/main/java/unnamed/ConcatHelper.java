/*
 * Stands for the shrinker's outline that ends a toString: append two parts and build the string.
 */
package unnamed;

public final class ConcatHelper {
    private ConcatHelper() {
    }

    public static String appendAndBuild(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }
}
