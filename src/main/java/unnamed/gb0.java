/*
 * Stands for androidx.compose.foundation.layout.ColumnScope (as CardScope).
 */
package unnamed;

public interface gb0 extends CardScope {
}
