/*
 * Stands for androidx.compose.ui.Modifier (then, spelt T). Implemented by ModifierCompanion, which
 * wraps a real modifier; being a Modifier, it can be handed to real composables as it is.
 */
package unnamed;

public interface mr2 extends androidx.compose.ui.Modifier {
    @Override
    mr2 then(androidx.compose.ui.Modifier other);

    mr2 T(androidx.compose.ui.Modifier other);
}
