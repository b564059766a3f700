/*
 * Binds one ProgrammeTv to the ouvrir callback as a no-argument action.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.ProgrammeTv

private class OuvrirProgrammeAction(
    private val ouvrir: (ProgrammeTv) -> Unit,
    private val p: ProgrammeTv,
) : () -> Unit {
    override fun invoke() {
        ouvrir(p)
    }

}
