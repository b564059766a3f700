/*
 * Stands for androidx.compose.ui.Alignment.Vertical. Implemented by Alignements.Verticale, which wraps
 * a real vertical alignment; being one, it can be handed to real layouts as it is.
 */
package unnamed;

public interface VerticalAlignment extends androidx.compose.ui.Alignment.Vertical {
}
