/*
 * Stands for kotlin.ranges.ClosedFloatingPointRange<Double> as a type: e tells whether a value lies
 * within the bounds (contains).
 */
package unnamed;

public interface i90 {

    boolean e(double valeur);
}
