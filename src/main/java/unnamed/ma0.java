/*
 * Stands for kotlin.collections.CollectionsKt.addAll(MutableCollection, Iterable) (m0).
 */
package unnamed;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

public final class ma0 {

    private ma0() {
    }

    public static <T> boolean m0(Collection<? super T> destination, Iterable<? extends T> elements) {
        return CollectionsKt.addAll(destination, elements);
    }
}
