/*
 * Runs reindexation on the IO dispatcher and resets the Compose counts only once it returns; if it
 * throws, the counts are left as they were.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.Source
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun videIndexMia(ctx: Context, comptes: MutableState<Map<Source, Int>>) {
    withContext(Dispatchers.IO) { reindexationIndexMia(ctx) }
    // Après réindexation, les comptes affichés repartent de zéro.
    comptes.value = emptyMap()
}
