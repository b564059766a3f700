/*
 * Stands for androidx.compose.ui.semantics.SemanticsModifierKt.semantics (withSemantics): the modifier
 * that adds the properties the block sets; the block gets the receiver as a SemanticsReceiver.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsModifierKt;

import kotlin.jvm.functions.Function1;

public final class SemanticsModifiers {
    private SemanticsModifiers() {
    }

    public static ModifierCompanion withSemantics(androidx.compose.ui.Modifier modifier, boolean mergeDescendants,
            Function1 properties) {
        return ModifierCompanion.of(SemanticsModifierKt.semantics(ModifierCompanion.reel(modifier), mergeDescendants,
                receiver -> {
                    properties.invoke(receiver instanceof SemanticsReceiver ? receiver : new SemanticsReceiver(receiver));
                    return kotlin.Unit.INSTANCE;
                }));
    }
}
