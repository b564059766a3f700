/*
 * Stands for androidx.compose.runtime.State: a State<Float> of an infinite transition. One of the names of gb4,
 * implemented by gb4.Reel around the real state.
 */
package unnamed;

public interface FlottantAnime extends gb4, Etat {
}
