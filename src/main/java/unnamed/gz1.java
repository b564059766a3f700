/*
 * Stands for androidx.compose.runtime.State: the result of InfiniteTransition.animateFloat. One of the names of gb4,
 * implemented by gb4.Reel around the real state.
 */
package unnamed;

public interface gz1 extends gb4 {
}
