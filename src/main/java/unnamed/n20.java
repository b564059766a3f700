// Stands for kotlinx.coroutines.CancellableContinuation: a = isActive.
package unnamed;

import kotlinx.coroutines.CancellableContinuation;

public interface n20<T> extends CancellableContinuation<T> {
    default boolean a() {
        return isActive();
    }
}
