/*
 * Stands for kotlin.collections.CollectionsKt.toList(Iterable) (versListe): a copy as a read-only
 * list.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class OutilsCollections {

    private OutilsCollections() {
    }

    public static <T> List<T> versListe(Iterable<? extends T> elements) {
        return CollectionsKt.toList(elements);
    }
}
