/*
 * Holds what its callers take from kotlin.comparisons.ComparisonsKt (compareValues),
 * kotlin.collections.GroupingKt (eachCount) and kotlin.enums.EnumEntriesKt (enumEntries).
 */
package unnamed;

import java.util.Map;

import kotlin.collections.Grouping;
import kotlin.collections.GroupingKt;
import kotlin.comparisons.ComparisonsKt;

public final class RuntimeHelpers {

    private RuntimeHelpers() {
    }

    /**
     * Hands on to Kotlin's compareValues: a null sorts before any non-null value, and two nulls
     * compare equal.
     */
    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }

    /**
     * Counts the elements that fall under each key of the grouping, into a new map.
     */
    public static <T, K> Map<K, Integer> eachCount(Grouping<T, ? extends K> groupes) {
        return GroupingKt.eachCount(groupes);
    }

    /**
     * Builds the entry list from the values array through EnumEntryLists.of.
     */
    public static <E extends Enum<E>> EnumEntryList<E> enumEntries(E[] valeurs) {
        return EnumEntryLists.of(valeurs);
    }
}
