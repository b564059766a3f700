/*
 * Stands for kotlin.collections.CollectionsKt.addAll(MutableCollection, Iterable).
 */
package unnamed;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * Appends every element of elements to destination through Kotlin's addAll; true only if
     * destination changed, so an empty elements gives false.
     */
    public static <T> boolean addAll(Collection<? super T> destination, Iterable<? extends T> elements) {
        return CollectionsKt.addAll(destination, elements);
    }
}
