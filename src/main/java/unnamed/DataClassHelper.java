/*
 * Stands for the shrinker's outline of a data-class hashCode step for a boolean field:
 * (h + Boolean.hashCode(v)) * m.
 */
package unnamed;

public final class DataClassHelper {
    private DataClassHelper() {
    }

    public static int combineBoolean(boolean v, int h, int m) {
        return (h + Boolean.hashCode(v)) * m;
    }
}
