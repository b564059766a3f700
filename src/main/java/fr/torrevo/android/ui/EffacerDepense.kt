/*
 * Deletes the expense via supprimerDepenseIo within withContext(ct0.h), then increments the
 * delegated version; a failed deletion leaves the version unchanged.
 */
package fr.torrevo.android.ui

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import fr.torrevo.android.modules.Depense

import kotlinx.coroutines.withContext
import unnamed.au2
import unnamed.ct0

internal suspend fun effacerDepense(
    ctx: Context,
    depense: Depense,
    versionDelegate: au2
) {
    withContext(ct0.h) { supprimerDepenseIo(ctx, depense) }
    var version by versionDelegate
    version = version + 1
}
