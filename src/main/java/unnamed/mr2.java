/*
 * Stands for androidx.compose.ui.Modifier (then, T = then). Implemented by ModifierCompanion, which wraps a real
 * modifier; being a Modifier, it can be handed to real composables as it is.
 */
package unnamed;

public interface mr2 extends androidx.compose.ui.Modifier {
    @Override
    mr2 then(androidx.compose.ui.Modifier other);

    default mr2 T(androidx.compose.ui.Modifier other) {
        return then(other);
    }
}
