/*
 * Stands for androidx.compose.animation.core.TweenSpec (the type), a Specification: implemented by
 * Specification.Reelle.
 */
package unnamed;

public interface SpecInterpolation extends Specification {
}
