/*
 * Stands for the list that kotlin.collections.CollectionsKt.createListBuilder() gives (buildList),
 * as a type: elements are added, count is its size, then ListUtils.build ends it. The object is a
 * BuiltList.
 */
package unnamed;

import java.util.List;

public interface GrowingList<E> extends List<E> {

    int count();
}
