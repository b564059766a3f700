/*
 * Stands for androidx.compose.ui.semantics.SemanticsModifierKt.semantics (semantics: the block gets the
 * receiver as a SemanticsReceiver) and androidx.compose.foundation.layout.SizeKt.fillMaxWidth at
 * fraction 1 (fillWidth).
 */
package unnamed;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;

import kotlin.jvm.functions.Function1;

/**
 * Bridges semantics and full-width sizing to the facade modifier. Each method unwraps the incoming
 * modifier, calls the real Compose function and wraps the result with ModifierCompanion.of.
 */
public final class ModifierUtils {
    private ModifierUtils() {
    }

    public static ModifierCompanion semantics(androidx.compose.ui.Modifier modifier, boolean mergeDescendants,
            Function1 properties) {
        // mergeDescendants is passed through unchanged.
        return ModifierCompanion.of(SemanticsModifierKt.semantics(ModifierCompanion.reel(modifier), mergeDescendants,
                receiver -> {
                    // Each real receiver is wrapped before the caller's block runs, so the block
                    // only ever touches the facade type.
                    properties.invoke(SemanticsReceiver.of(receiver));
                    // The real semantics lambda must return Unit, so anything the block returns is
                    // dropped.
                    return kotlin.Unit.INSTANCE;
                }));
    }

    public static ModifierCompanion fillWidth(androidx.compose.ui.Modifier modifier) {
        return ModifierCompanion.of(SizeKt.fillMaxWidth(ModifierCompanion.reel(modifier), 1.0F));
    }
}
