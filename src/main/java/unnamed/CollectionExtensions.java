/*
 * Stands for kotlin.collections.CollectionsKt.maxOrNull(Iterable<Float>): the largest value, or null
 * for an empty collection.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

public final class CollectionExtensions {

    private CollectionExtensions() {
    }

    public static Float maxOrNull(Iterable<Float> valeurs) {
        return CollectionsKt.maxOrNull(valeurs);
    }
}
