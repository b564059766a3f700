/*
 * Callback taking a RappelTv that hands it to annuler along with the captured coroutine scope,
 * context, message state and version counter, so the caller needs to supply only the reminder.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.RappelTv
import kotlinx.coroutines.CoroutineScope

private class AnnulerRappelRef(
    private val scope: CoroutineScope,
    private val ctx: Context,
    private val message: MutableState<String?>,
    private val version: MutableIntState,
) : (RappelTv) -> Unit {
    override fun invoke(rappel: RappelTv) {
        annuler( scope, ctx, message, version, rappel)
    }

}
