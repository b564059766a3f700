/*
 * Stands for androidx.compose.foundation.lazy.LazyItemScope (as ItemScope).
 */
package unnamed;

public interface ListScope extends ItemScope {
}
