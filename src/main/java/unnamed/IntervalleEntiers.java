/*
 * Stands for kotlin.ranges.IntRange as a type: a range of Int walked through iterator(). The
 * ranges are made by unnamed.IntRange.
 */
package unnamed;

public interface IntervalleEntiers extends Iterable<Integer> {
}
