/*
 * Toggles an element on the IO dispatcher, waiting for completion before incrementing the version.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableIntState
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.ElementListe

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Bascule l'élément sur le dispatcher IO, attend la fin puis incrémente la version. */
internal suspend fun DepotListes.basculerAvecVersion(e: ElementListe, aPage_version: MutableIntState) {
    // The Result is discarded, so the version increments even if the toggle failed.
    withContext(Dispatchers.IO) {
        basculerDepot(e)
    }
    aPage_version.value++
}
