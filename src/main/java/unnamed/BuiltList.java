/*
 * Stands for kotlin.collections.builders.ListBuilder, what buildList fills: wraps the real builder
 * from CollectionsKt.createListBuilder(), which takes elements until ListUtils.build ends it and
 * is read-only afterwards. It answers every type name its callers give it (GrowableList,
 * GrowingList, MutableList).
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

import kotlin.collections.CollectionsKt;

public final class BuiltList<E> extends AbstractList<E>
        implements RandomAccess, GrowableList<E>, GrowingList<E>, MutableList<E> {

    private final List<E> liste;

    BuiltList() {
        this.liste = CollectionsKt.createListBuilder();
    }

    /** CollectionsKt.build: the builder turns read-only and stays the same list. */
    BuiltList<E> construire() {
        CollectionsKt.build(liste);
        return this;
    }

    @Override
    public E get(int index) {
        return liste.get(index);
    }

    @Override
    public int size() {
        return liste.size();
    }

    @Override
    public int count() {
        return liste.size();
    }

    @Override
    public void add(int index, E element) {
        liste.add(index, element);
    }
}
