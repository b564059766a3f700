/*
 * Stands for androidx.compose.ui.Modifier (then, puis = then). Implemented by ModifierCompanion, which wraps a real
 * modifier; being a Modifier, it can be handed to real composables as it is.
 */
package unnamed;

public interface Modificateur extends androidx.compose.ui.Modifier {
    @Override
    Modificateur then(androidx.compose.ui.Modifier other);

    default Modificateur puis(androidx.compose.ui.Modifier other) {
        return then(other);
    }
}
