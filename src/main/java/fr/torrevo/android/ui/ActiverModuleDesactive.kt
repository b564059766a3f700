/*
 * Click action for an available catalogue module. It writes the module into the shared aActiver
 * state, replacing any module stored there before.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.ModuleMia

/** Action « Activer » d'un module disponible du catalogue : le retient comme module à activer. */
class ActiverModuleDesactive(
    private val m: ModuleMia,
    private val aActiver: MutableState<ModuleMia?>
) : () -> Unit {
    override fun invoke() { aActiver.value = m }
}
