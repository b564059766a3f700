/*
 * Stands for kotlin.collections.Grouping: a source of elements with a key for each, which
 * eachCount and the other grouping operations read.
 */
package unnamed;

import kotlin.collections.Grouping;

public interface KeyedGrouping<T, K> extends Grouping<T, K> {
}
