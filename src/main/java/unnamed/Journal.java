// Stands for an outlined android.util.Log.w call (avertir) under the app's "MIA" tag.
package unnamed;

import android.util.Log;

public final class Journal {
    private Journal() {
    }

    public static void avertir(String message) {
        Log.w("MIA", message);
    }
}
