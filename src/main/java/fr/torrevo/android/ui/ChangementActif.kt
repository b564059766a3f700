/*
 * Switch callback for an active module: whatever value it receives, it calls changer with false.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.ModuleMia

/** Rappel du switch d'un module actif : le désactive. */
class ChangementActif(
    private val changer: (ModuleMia, Boolean) -> Unit,
    private val m: ModuleMia
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) { changer(m, false) }
}
