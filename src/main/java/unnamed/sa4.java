/*
 * Stands for androidx.compose.animation.core.SpringSpec (the type), a Specification: implemented by
 * Specification.Reelle. It is an AnimationSpec<Float>, as the callers hand it to rememberApparition.
 */
package unnamed;

public interface sa4 extends Specification, androidx.compose.animation.core.AnimationSpec<Float> {
}
