/*
 * Callback that forwards a chosen ProgrammeTv, together with the captured choisi and message
 * states, to ouvrir.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.ProgrammeTv

private class OuvrirProgrammeRef(
    private val choisi: MutableState<ProgrammeTv?>,
    private val message: MutableState<String?>,
) : (ProgrammeTv) -> Unit {
    override fun invoke(programme: ProgrammeTv) {
        ouvrir( choisi, message, programme)
    }

}
