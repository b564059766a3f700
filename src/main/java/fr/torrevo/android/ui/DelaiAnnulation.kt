/*
 * After a six-second delay, calls a on snack's current b value, doing nothing when it is null.
 */
package fr.torrevo.android.ui

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.delay

/** Attend 6 s puis traite le message affiché par `snack`, s'il y en a un. */
class DelaiAnnulation(private val snack: SnackbarHostState) {
    suspend fun attendre() {
        delay(6000L)
        snack.currentSnackbarData?.dismiss()
    }
}
