/*
 * Stands for androidx.compose.runtime.SnapshotStateKt.derivedStateOf(calculation): a State whose value
 * is computed from the states it reads, again when they change.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function0;

public final class DerivedStateFactory {
    private DerivedStateFactory() {
    }

    public static gb4.Reel derivedStateOf(Function0<?> calculation) {
        return gb4.of(SnapshotStateKt.derivedStateOf(calculation));
    }
}
