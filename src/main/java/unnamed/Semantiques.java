/*
 * Stands for androidx.compose.ui.semantics.SemanticsModifierKt.semantics (appliquer): the modifier that adds
 * the properties the block sets; the block gets the receiver as a SemanticsReceiver.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsModifierKt;

import kotlin.jvm.functions.Function1;

public final class Semantiques {
    private Semantiques() {
    }

    public static ModifierCompanion appliquer(androidx.compose.ui.Modifier modifier, boolean mergeDescendants,
            Function1 properties) {
        return ModifierCompanion.of(SemanticsModifierKt.semantics(ModifierCompanion.reel(modifier), mergeDescendants,
                receiver -> {
                    properties.invoke(SemanticsReceiver.of(receiver));
                    return kotlin.Unit.INSTANCE;
                }));
    }
}
