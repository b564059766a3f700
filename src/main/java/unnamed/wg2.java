// Stands for androidx.work.ListenableWorker.Result.success(): a.
package unnamed;

import androidx.work.ListenableWorker;

public final class wg2 {
    private wg2() {
    }

    public static ListenableWorker.Result a() {
        return ListenableWorker.Result.success();
    }
}
