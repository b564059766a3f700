/*
 * Stands for androidx.compose.foundation.layout.ColumnScope (the receiver of a card's content). Implemented by
 * ColumnScopes.
 */
package unnamed;

public interface CardScope extends androidx.compose.foundation.layout.ColumnScope {
}
