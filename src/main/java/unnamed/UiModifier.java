/*
 * Stands for androidx.compose.ui.Modifier (then). Implemented by ModifierCompanion, which wraps a real
 * modifier; being a Modifier, it can be handed to real composables as it is.
 */
package unnamed;

public interface UiModifier extends androidx.compose.ui.Modifier {
    @Override
    UiModifier then(androidx.compose.ui.Modifier other);
}
