/*
 * Stands for the shrinker's outlines of compiled data-class code: hash steps (d, a, b give
 * (h + hash(v)) * m, the fold of one field into a hashCode), two-part concatenation (g, j), and a
 * toString ending (h).
 */
package unnamed;

import java.util.Objects;

public final class tf4 {
    private tf4() {
    }

    public static int d(Object v, int h, int m) {
        return (h + Objects.hashCode(v)) * m;
    }

    public static int a(double v, int h, int m) {
        return (h + Double.hashCode(v)) * m;
    }

    public static int b(int v, int h, int m) {
        return (h + Integer.hashCode(v)) * m;
    }

    public static String g(String a, Object b) {
        return a + b;
    }

    public static String j(String a, Object b) {
        return a + b;
    }

    public static String h(StringBuilder sb, int v, String fin) {
        return sb.append(v).append(fin).toString();
    }
}
