/*
 * Stands for kotlin.jvm.internal.Intrinsics.areEqual (n).
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class f32 {
    private f32() {
    }

    public static boolean n(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
}
