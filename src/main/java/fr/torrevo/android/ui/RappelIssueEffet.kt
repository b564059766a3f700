/*
 * Coroutine body that calls GuideTv.rappeler with the captured programme and delai, then returns
 * whatever that call yields, typed Any?.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.GuideTv
import fr.torrevo.android.modules.ProgrammeTv
import kotlinx.coroutines.CoroutineScope

private class RappelIssueEffet(
    private val ctx: Context,
    private val p: ProgrammeTv,
    private val delai: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return GuideTv.rappeler(ctx, p, delai)
    }

}
