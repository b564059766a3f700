/*
 * Stands for the java.util.Comparator that kotlin.comparisons.ComparisonsKt.compareBy(selectors)
 * makes.
 */
package unnamed;

import java.util.Comparator;

public interface SelectorComparator<T> extends Comparator<T> {
}
