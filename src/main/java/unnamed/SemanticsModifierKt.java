/*
 * Stands for androidx.compose.ui.semantics.SemanticsModifierKt.semantics (semantics): the modifier that adds
 * the properties the block sets; the block gets the receiver as a SemanticsReceiver.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SemanticsModifierKt {
    private SemanticsModifierKt() {
    }

    public static ModifierCompanion semantics(androidx.compose.ui.Modifier modifier, boolean mergeDescendants,
            Function1 properties) {
        return ModifierCompanion.of(androidx.compose.ui.semantics.SemanticsModifierKt.semantics(
                ModifierCompanion.reel(modifier), mergeDescendants, receiver -> {
                    properties.invoke(SemanticsReceiver.of(receiver));
                    return kotlin.Unit.INSTANCE;
                }));
    }
}
