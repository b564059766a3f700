/*
 * Stands for androidx.compose.foundation.interaction.MutableInteractionSource (the type). Implemented by
 * SourceInteraction.
 */
package unnamed;

public interface EtatInteraction extends androidx.compose.foundation.interaction.MutableInteractionSource {
}
