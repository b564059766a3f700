/*
 * Stands for androidx.compose.ui.Modifier (then, spelt puis). Implemented by ModifierCompanion, which
 * wraps a real modifier; being a Modifier, it can be handed to real composables as it is.
 */
package unnamed;

public interface Modificateur extends androidx.compose.ui.Modifier {
    @Override
    Modificateur then(androidx.compose.ui.Modifier other);

    Modificateur puis(androidx.compose.ui.Modifier other);
}
