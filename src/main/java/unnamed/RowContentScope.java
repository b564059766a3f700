/*
 * Stands for androidx.compose.foundation.layout.RowScope (as LayoutScope).
 */
package unnamed;

public interface RowContentScope extends LayoutScope {
}
