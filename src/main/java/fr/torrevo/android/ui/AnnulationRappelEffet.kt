/*
 * Coroutine body that cancels one reminder through GuideTv.annuler, keyed by the captured
 * reminder's rappelId; it touches no state of its own.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.GuideTv
import fr.torrevo.android.modules.RappelTv
import kotlinx.coroutines.CoroutineScope

private class AnnulationRappelEffet(
    private val ctx: Context,
    private val r: RappelTv,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GuideTv.annuler(ctx, r.rappelId)
    }
}
