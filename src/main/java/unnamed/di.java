/*
 * Stands for androidx.compose.runtime.State: the result of animateFloatAsState (ei.b). One of the names of gb4,
 * implemented by gb4.Reel around the real state.
 */
package unnamed;

public interface di extends gb4 {
}
