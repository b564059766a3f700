/*
 * Stands for androidx.compose.runtime.SnapshotStateKt.mutableStateOf (creer): a new
 * MutableState holding the value, with the structural equality policy.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;

public final class EtatsObservables {
    private EtatsObservables() {
    }

    public static gb4.Reel creer(Object value) {
        return gb4.of(SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy()));
    }
}
