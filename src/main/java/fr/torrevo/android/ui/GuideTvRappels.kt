/*
 * The TV guide's reminders as its rows use them: whether a programme already has one, and the
 * cancel that runs off the screen's thread, then says so and bumps the guide's version so the list
 * is read again.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.GuideTv
import fr.torrevo.android.modules.ProgrammeTv
import fr.torrevo.android.modules.ProgrammeTvLogique
import fr.torrevo.android.modules.RappelTv
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Vrai si un de mes rappels porte déjà sur ce programme. */
internal fun pose(mesRappels: List<RappelTv>, programme: ProgrammeTv): Boolean =
    mesRappels.any { ProgrammeTvLogique.memeProgramme(it, programme) }

/** Annule ce rappel, puis relit la liste des rappels. */
internal fun annuler(
    scope: CoroutineScope,
    ctx: Context,
    message: MutableState<String?>,
    version: MutableIntState,
    rappel: RappelTv,
) {
    scope.launch {
        withContext(Dispatchers.IO) { GuideTv.annuler(ctx, rappel.rappelId) }
        message.value = "Rappel annulé pour « ${rappel.titre} »."
        version.intValue = version.intValue + 1
    }
}
