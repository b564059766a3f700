/*
 * Holds what its callers take from kotlin.ranges.RangesKt (m and l = coerceIn for Int and Float,
 * b0 = until) and kotlin.coroutines.intrinsics.IntrinsicsKt (C = intercepted).
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.ranges.RangesKt;

public final class on {

    private on() {
    }

    public static int m(int valeur, int minimum, int maximum) {
        return RangesKt.coerceIn(valeur, minimum, maximum);
    }

    public static float l(float valeur, float minimum, float maximum) {
        return RangesKt.coerceIn(valeur, minimum, maximum);
    }

    public static IntRange b0(int debut, int fin) {
        return new IntRange(RangesKt.until(debut, fin));
    }

    public static <T> Continuation<T> C(Continuation<? super T> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
