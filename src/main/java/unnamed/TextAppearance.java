/*
 * Stands for androidx.compose.ui.text.TextStyle as ComposableSingletons$AccueilKt types it. Implemented by ColorValue, which
 * wraps the real style.
 */
package unnamed;

public interface TextAppearance {
}
