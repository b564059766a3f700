/*
 * Stands for the shrinker's outline that ends a toString: append two parts and build the string.
 */
package unnamed;

public final class Concatenation {
    private Concatenation() {
    }

    public static String finish(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }
}
