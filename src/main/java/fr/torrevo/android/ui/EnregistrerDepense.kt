/*
 * Saves the expense via sauvegarderDepenseIo within withContext(Dispatchers.IO), then increments the
 * delegated version; the increment runs only after the write returns, and never if the write
 * throws.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import fr.torrevo.android.modules.Depense
import fr.torrevo.android.modules.StockDepenses

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableIntState

internal suspend fun enregistrerDepense(
    brouillon: BrouillonDepense,
    stock: StockDepenses,
    depense: Depense,
    versionDelegate: MutableIntState
) {
    withContext(Dispatchers.IO) { sauvegarderDepenseIo(brouillon, stock, depense) }
    var version by versionDelegate
    version = version + 1
}
