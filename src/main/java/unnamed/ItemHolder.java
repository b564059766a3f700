/*
 * Stands for androidx.compose.foundation.lazy.LazyItemScope (as ItemScope).
 */
package unnamed;

public interface ItemHolder extends ItemScope {
}
