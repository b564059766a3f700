/*
 * Stands for androidx.compose.ui.Modifier.Companion, the empty modifier (instance), and its type.
 * Implemented by ModifierCompanion.
 */
package unnamed;

public interface ModificateurVide extends Modificateur {
    ModifierCompanion instance = ModifierCompanion.INSTANCE;
}
