/*
 * Stands for the shrinker's outlines of a toString: a StringBuilder started from five parts
 * (builderOf) and four parts appended to one (appendAll).
 */
package unnamed;

public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static StringBuilder builderOf(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static void appendAll(StringBuilder sb, Object a, Object b, Object c, Object d) {
        sb.append(a).append(b).append(c).append(d);
    }
}
