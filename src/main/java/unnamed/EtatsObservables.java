/*
 * Stands for androidx.compose.runtime.SnapshotStateKt.mutableStateOf$default (creer): a new
 * MutableState holding the value, with the structural equality policy.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;

public final class EtatsObservables {
    private EtatsObservables() {
    }

    public static gb4.Reel creer(Object value) {
        return gb4.of(SnapshotStateKt.mutableStateOf$default(value, null, 2, null));
    }
}
