/*
 * Stands for the shrinker's outlines of compiled code: a hash step of a long field
 * ((h + Long.hashCode(v)) * m), two- and three-part concatenation (k, n), and a toString ending
 * (s).
 */
package unnamed;

public final class wi2 {
    private wi2() {
    }

    public static int g(long v, int h, int m) {
        return (h + Long.hashCode(v)) * m;
    }

    public static String k(String a, Object b) {
        return a + b;
    }

    public static String n(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static String s(StringBuilder sb, Object a, Object b, Object c) {
        return sb.append(a).append(b).append(c).toString();
    }
}
