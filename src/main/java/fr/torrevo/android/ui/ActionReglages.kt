/*
 * A settings click that uses the caller's ouvrirModule callback and, when that callback is null,
 * stores the module in aPersonnaliser instead.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.ModuleMia

/** Clic « Réglages » : ouvre le module par le rappel s'il existe, sinon le retient pour la
 * personnalisation. */
class ActionReglages(
    private val ouvrirModule: ((ModuleMia) -> Unit)?,
    private val m: ModuleMia,
    private val aPersonnaliser: MutableState<ModuleMia?>
) : () -> Unit {
    override fun invoke() {
        // The local copy is null-checked once and then invoked.
        val rappel = ouvrirModule
        if (rappel != null) rappel(m) else { aPersonnaliser.value = m }
    }
}
