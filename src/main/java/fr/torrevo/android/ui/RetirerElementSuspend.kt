/*
 * Removes one element through the depot on the IO dispatcher, then increments the version counter
 * after returning to the caller's context.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableIntState
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.ElementListe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun retirerElementSuspend(
    depot: DepotListes,
    e: ElementListe,
    versionDelegate: MutableIntState,
) {
    withContext(Dispatchers.IO) {
        runCatching {
            depot.retirer(e)
        }
    }
    // Runs even if the removal threw, because runCatching keeps the failure from propagating.
    versionDelegate.intValue++
}
