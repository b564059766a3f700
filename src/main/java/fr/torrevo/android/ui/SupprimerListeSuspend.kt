/*
 * Deletes an entire named list on the IO dispatcher, then increments two counters: the shared
 * versionReglages and the one passed in.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableIntState
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.ListeNommee
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun supprimerListeSuspend(
    depot: DepotListes,
    nommee: ListeNommee,
    versionDelegate: MutableIntState,
) {
    withContext(Dispatchers.IO) {
        runCatching {
            depot.supprimerListeEntiere(nommee)
        }.getOrThrow()
    }
    // Both increments happen only once the deletion has succeeded.
    versionReglages.intValue += 1
    versionDelegate.intValue++
}
