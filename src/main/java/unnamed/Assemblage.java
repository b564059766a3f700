/*
 * Stands for the shrinker's outlines of compiled code: a hash step of a long field
 * ((h + Long.hashCode(v)) * m, the fold of one field into a data-class hashCode) and a three-part
 * string concatenation (joindre).
 */
package unnamed;

public final class Assemblage {
    private Assemblage() {
    }

    public static int hash(long v, int h, int m) {
        return (h + Long.hashCode(v)) * m;
    }

    public static String joindre(Object a, Object b, Object c) {
        return "" + a + b + c;
    }
}
