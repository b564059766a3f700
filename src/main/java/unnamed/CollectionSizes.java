/*
 * Stands for kotlin.collections.CollectionsKt.collectionSizeOrDefault(Iterable, 10): the size of a
 * collection, else 10, as the initial capacity of a list built from it.
 * Its callers spell it six ways.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

public final class CollectionSizes {

    private CollectionSizes() {
    }

    public static int sizeOrDefault(Iterable<?> elements) {
        return CollectionsKt.collectionSizeOrDefault(elements, 10);
    }

    public static int taille(Iterable<?> elements) {
        return CollectionsKt.collectionSizeOrDefault(elements, 10);
    }

    public static int sizeOf(Iterable<?> elements) {
        return CollectionsKt.collectionSizeOrDefault(elements, 10);
    }

    public static int collectionSizeOrDefault(Iterable<?> elements) {
        return CollectionsKt.collectionSizeOrDefault(elements, 10);
    }

    public static int tailleOuDefaut(Iterable<?> elements) {
        return CollectionsKt.collectionSizeOrDefault(elements, 10);
    }

    public static int sizeHint(Iterable<?> elements) {
        return CollectionsKt.collectionSizeOrDefault(elements, 10);
    }
}
