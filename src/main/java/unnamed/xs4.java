/*
 * Stands for kotlin.TuplesKt.toList(Pair) (c, from a z53 pair): the list of its two values.
 */
package unnamed;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class xs4 {

    private xs4() {
    }

    public static <T> List<T> c(z53<? extends T, ? extends T> paire) {
        return TuplesKt.toList(new Pair<>(paire.f, paire.g));
    }
}
