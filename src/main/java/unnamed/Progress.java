/*
 * Stands for androidx.compose.runtime.State: the progress of an animation, State<Float>. One of the names of gb4,
 * implemented by gb4.Reel around the real state.
 */
package unnamed;

public interface Progress extends gb4 {
}
