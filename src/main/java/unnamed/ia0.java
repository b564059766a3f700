/*
 * Stands for kotlin.collections.CollectionsKt.collectionSizeOrDefault(Iterable, 10): the size of a
 * collection, else 10, as the initial capacity of a list built from it.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

public final class ia0 {

    private ia0() {
    }

    public static int i0(Iterable<?> elements) {
        return CollectionsKt.collectionSizeOrDefault(elements, 10);
    }
}
