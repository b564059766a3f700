/*
 * Stands for androidx.compose.animation.core.SpringSpec (the type), a Specification: implemented by
 * Specification.Reelle.
 */
package unnamed;

public interface sa4 extends Specification {
}
