/*
 * Keeps a wall-clock timestamp in Compose state that refreshes at each minute boundary.
 * attenteJusquAMinute computes how long to sleep from the current time, and the effect loop
 * sleeps, then writes the new time so readers recompose.
 */
package fr.torrevo.android.ui.graphiques

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay

/**
 * Délai (ms) jusqu'au prochain passage de minute murale, jamais moins d'une seconde.
 */
internal fun attenteJusquAMinute(maintenantMs: Long): Long {
    val jusqueMinute = 60_000L - maintenantMs % 60_000L
    // At 59.5 s past the minute, the floor pushes the wake-up 0.5 s into the next minute rather
    // than a few ms away.
    return if (jusqueMinute < 1_000L) 1_000L else jusqueMinute
}

/**
 * Heure courante (ms) dans Compose, mise à jour à chaque passage de minute murale tant que
 * [actif]. Le délai se recalcule à partir de l'heure courante à chaque tour, donc le réveil
 * reste aligné sur l'horloge murale.
 */
@Composable
internal fun rememberMaintenantParMinute(actif: Boolean): Long {
    val maintenant = remember { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(actif) {
        if (!actif) return@LaunchedEffect
        // Refreshed on each start because the remembered value may date from an earlier
        // composition or from a period when actif was false.
        maintenant.longValue = System.currentTimeMillis()
        while (true) {
            delay(attenteJusquAMinute(System.currentTimeMillis()))
            maintenant.longValue = System.currentTimeMillis()
        }
    }
    return maintenant.longValue
}
