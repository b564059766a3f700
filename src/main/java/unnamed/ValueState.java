/*
 * Stands for androidx.compose.runtime.State: a derived state (derivedStateOf). One of the names of gb4,
 * implemented by gb4.Reel around the real state.
 */
package unnamed;

public interface ValueState extends gb4 {
}
