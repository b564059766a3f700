/*
 * Stands for androidx.compose.foundation.pager.PagerScope (the receiver of a pager's page).
 */
package unnamed;

public interface PageScope extends androidx.compose.foundation.pager.PagerScope {
}
