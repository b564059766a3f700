/*
 * Stands for kotlin.collections.EmptyList (EmptyList.INSTANCE) where callers hold it under its own
 * type: the read-only empty list. Equal to any empty list; reading an element fails as the real one
 * does.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

import kotlin.collections.CollectionsKt;

public final class EmptyItems<E> extends AbstractList<E> implements RandomAccess, Serializable {

    public static final EmptyItems INSTANCE = new EmptyItems();

    private EmptyItems() {
    }

    @Override
    public E get(int index) {
        return CollectionsKt.<E>emptyList().get(index);
    }

    @Override
    public int size() {
        return 0;
    }
}
