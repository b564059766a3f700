/*
 * Stands for androidx.compose.ui.semantics.SemanticsModifierKt.semantics (a): the modifier that adds
 * the properties the block sets; the block gets the receiver as a SemanticsReceiver.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsModifierKt;

import kotlin.jvm.functions.Function1;

public final class t04 {
    private t04() {
    }

    public static ModifierCompanion a(androidx.compose.ui.Modifier modifier, boolean mergeDescendants,
            Function1 properties) {
        return ModifierCompanion.of(SemanticsModifierKt.semantics(ModifierCompanion.reel(modifier), mergeDescendants,
                receiver -> {
                    properties.invoke(SemanticsReceiver.of(receiver));
                    return kotlin.Unit.INSTANCE;
                }));
    }
}
