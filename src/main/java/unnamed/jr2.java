/*
 * Stands for androidx.compose.ui.Modifier.Companion, the empty modifier (f), and its type.
 * Implemented by ModifierCompanion.
 */
package unnamed;

public interface jr2 extends mr2 {
    ModifierCompanion f = ModifierCompanion.INSTANCE;
}
