/*
 * Suspend block that writes the current epoch-millisecond time into a Compose long state every 30
 * seconds, so readers of that state recompose on that beat.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class MiseAJourRendezVous(private val maintenant: MutableLongState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(portee: CoroutineScope) {
        // Rafraîchit l'heure courante toutes les 30 secondes.
        while (true) {
            maintenant.longValue = System.currentTimeMillis()
            // The loop has no exit of its own; it ends only when its coroutine is cancelled, which
            // delay observes.
            delay(30_000)
        }
    }
}
