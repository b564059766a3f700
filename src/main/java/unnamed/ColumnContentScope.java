/*
 * Stands for androidx.compose.foundation.layout.ColumnScope (as CardScope).
 */
package unnamed;

public interface ColumnContentScope extends CardScope {
}
