/*
 * Stands for androidx.compose.ui.Modifier.Companion, the empty modifier (NONE).
 */
package unnamed;

public final class Modifiers {
    public static final ModifierCompanion NONE = ModifierCompanion.INSTANCE;

    private Modifiers() {
    }
}
