/*
 * Stands for androidx.compose.ui.Alignment (the two-dimensional alignment). Implemented by
 * Alignements.Plan, which wraps a real alignment; being one, it can be handed to real layouts as it is.
 */
package unnamed;

public interface Alignment extends androidx.compose.ui.Alignment {
}
