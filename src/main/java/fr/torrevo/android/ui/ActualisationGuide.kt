/*
 * Coroutine body that forces a refresh through GuideTv.actualiser with true, then bumps the shared
 * version counter.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import fr.torrevo.android.modules.GuideTv
import kotlinx.coroutines.CoroutineScope

/**
 * Actualise le guide TV puis incrémente [version].
 */
private class ActualisationGuide(
    private val ctx: Context,
    private val version: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GuideTv.actualiser(ctx, true)
        // The counter rises only after actualiser returns, so an exception leaves it unchanged.
        version.intValue = version.intValue + 1
    }
}
