/*
 * Stands for androidx.compose.ui.text.TextStyle (the type). Implemented by ColorValue, which wraps the
 * real style.
 */
package unnamed;

public interface TextAppearance {
}
