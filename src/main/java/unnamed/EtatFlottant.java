/*
 * Stands for androidx.compose.runtime.State: a State<Float> (animateFloatAsState). One of the names of gb4,
 * implemented by gb4.Reel around the real state.
 */
package unnamed;

public interface EtatFlottant extends gb4, Etat {
}
