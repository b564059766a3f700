/*
 * Coroutine body that calls GuideTv.actualiser with true and, once that returns, increments the
 * shared version state by one.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import fr.torrevo.android.modules.GuideTv
import kotlinx.coroutines.CoroutineScope

private class ActualisationGuideDepuisMenu(
    private val ctx: Context,
    private val version: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GuideTv.actualiser(ctx, true)
        version.intValue = version.intValue + 1
    }
}
