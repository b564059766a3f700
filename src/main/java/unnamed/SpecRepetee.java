/*
 * Stands for androidx.compose.animation.core.InfiniteRepeatableSpec (the type), a Specification: implemented by
 * Specification.Reelle.
 */
package unnamed;

public interface SpecRepetee extends Specification {
}
