/*
 * A click action that stores its module as the one pending activation in the shared state,
 * replacing any earlier choice.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.ModuleMia

/** Action « Activer » d'une ligne du catalogue : retient le module à activer. */
class ActiverModule(
    private val m: ModuleMia,
    private val aActiver: MutableState<ModuleMia?>
) : () -> Unit {
    override fun invoke() { aActiver.value = m }
}
