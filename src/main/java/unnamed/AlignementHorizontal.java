/*
 * Stands for androidx.compose.ui.Alignment.Horizontal. Implemented by Alignements.Horizontale, which
 * wraps a real horizontal alignment; being one, it can be handed to real layouts as it is.
 */
package unnamed;

public interface AlignementHorizontal extends androidx.compose.ui.Alignment.Horizontal {
}
