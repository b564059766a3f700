// Stands for an outlined android.util.Log.w call (log) under the app's "MIA" tag.
package unnamed;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        Log.w("MIA", message);
    }
}
