/*
 * Stands for androidx.compose.ui.Modifier.Companion, the empty modifier (base).
 */
package unnamed;

public final class ModifierRoot {
    public static final ModifierCompanion base = ModifierCompanion.INSTANCE;

    private ModifierRoot() {
    }
}
