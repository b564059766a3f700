// Stands for kotlinx.coroutines.Dispatchers.getIO(): a.
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class jy0 {
    private jy0() {
    }

    public static CoroutineDispatcher a() {
        return Dispatchers.getIO();
    }
}
