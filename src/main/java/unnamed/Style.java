/*
 * Stands for androidx.compose.ui.text.TextStyle as FinitionCartesKt types it. Implemented by ColorValue, which
 * wraps the real style.
 */
package unnamed;

public interface Style {
}
