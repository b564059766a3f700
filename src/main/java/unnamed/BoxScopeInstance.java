/*
 * Stands for androidx.compose.foundation.layout.BoxScopeInstance: INSTANCE hands each member of BoxScope on
 * to the real instance.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

/**
 * Lets facade code use the Box receiver: each member unwraps the facade modifier, has the real
 * BoxScopeInstance add its element, and wraps the result back as a ModifierCompanion.
 */
public final class BoxScopeInstance implements androidx.compose.foundation.layout.BoxScope {
    public static final BoxScopeInstance INSTANCE = new BoxScopeInstance();

    /**
     * Private, so INSTANCE is the only instance callers can reach.
     */
    private BoxScopeInstance() {
    }

    @Override
    public Modifier align(Modifier modifier, Alignment alignment) {
        // The alignment is passed on without unwrapping.
        return ModifierCompanion.of(androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE
                .align(ModifierCompanion.reel(modifier), alignment));
    }

    @Override
    public Modifier matchParentSize(Modifier modifier) {
        return ModifierCompanion.of(androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE
                .matchParentSize(ModifierCompanion.reel(modifier)));
    }
}
