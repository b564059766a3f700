/*
 * Stands for the shrinker's outline of a toString: a StringBuilder started from five parts.
 */
package unnamed;

public final class StringConcat {
    private StringConcat() {
    }

    public static StringBuilder start(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }
}
