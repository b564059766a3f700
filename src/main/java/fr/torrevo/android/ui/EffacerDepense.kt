/*
 * Deletes the expense via supprimerDepenseIo within withContext(Dispatchers.IO), then increments the
 * delegated version; a failed deletion leaves the version unchanged.
 */
package fr.torrevo.android.ui

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import fr.torrevo.android.modules.Depense

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableIntState

internal suspend fun effacerDepense(
    ctx: Context,
    depense: Depense,
    versionDelegate: MutableIntState
) {
    withContext(Dispatchers.IO) { supprimerDepenseIo(ctx, depense) }
    var version by versionDelegate
    version = version + 1
}
