/*
 * Stands for androidx.compose.foundation.lazy.LazyItemScope (the receiver of a lazy list item).
 */
package unnamed;

public interface ItemScope extends androidx.compose.foundation.lazy.LazyItemScope {
}
