/*
 * Stands for androidx.compose.foundation.lazy.LazyListScope (the receiver of a lazy list's content).
 */
package unnamed;

public interface gm0 extends androidx.compose.foundation.lazy.LazyListScope {
}
