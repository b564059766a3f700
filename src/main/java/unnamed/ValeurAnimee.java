/*
 * Stands for androidx.compose.runtime.State: an animated opacity, State<Float>. One of the names of gb4,
 * implemented by gb4.Reel around the real state.
 */
package unnamed;

public interface ValeurAnimee extends gb4, EtatFlottant {
}
