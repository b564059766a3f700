/*
 * Runs the after-sync step on Dispatchers.IO, then bumps a Compose counter so that anything
 * reading it recomposes.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Exécute l'après-synchro en arrière-plan puis incrémente le compteur pour rafraîchir l'affichage. */
internal suspend fun synchroColis(context: Context, v: MutableIntState) {
    withContext(Dispatchers.IO) { apresSynchroColis(context) }
    // This runs whether or not the step failed, because its Result is discarded.
    v.intValue = v.intValue + 1
}
