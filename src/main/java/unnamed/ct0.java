// Stands for kotlinx.coroutines.Dispatchers: h = IO.
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class ct0 {
    public static final CoroutineDispatcher h = Dispatchers.getIO();

    private ct0() {
    }
}
