/*
 * After a six-second delay, calls a on snack's current b value, doing nothing when it is null.
 */
package fr.torrevo.android.ui

import kotlinx.coroutines.delay
import unnamed.h84

/** Attend 6 s puis traite le message affiché par `snack`, s'il y en a un. */
class DelaiAnnulation(private val snack: h84) {
    suspend fun attendre() {
        delay(6000L)
        snack.b.value?.a()
    }
}
