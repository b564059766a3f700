/*
 * Stands for kotlin.jvm.internal.Intrinsics: areEqual (also spelled egaux, equal and n) and
 * compare(int, int).
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Static helpers for equality and int comparison; the four equality methods give the same result.
 */
public final class Equality {
    private Equality() {
    }

    /**
     * True when both are null or a.equals(b) holds, so two nulls count as equal.
     */
    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static boolean egaux(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    public static boolean n(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    /**
     * Gives -1, 0 or 1, for example compare(3, 7) gives -1.
     */
    public static int compare(int a, int b) {
        return Intrinsics.compare(a, b);
    }
}
