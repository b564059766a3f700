/*
 * The elapsed time shown after a "working" label (reading a ticket, a document, a photo...): the
 * seconds since the label with this key first showed, counted while it stays on screen.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

/** Suffixe « · 12 s » : secondes écoulées depuis l'apparition du libellé `cle` (vide la première seconde). */
@Composable
fun chrono(cle: Any?): String {
    var secondes by remember(cle) { mutableIntStateOf(0) }
    // A new key starts again from zero; leaving the composition stops the count.
    LaunchedEffect(cle) {
        val debut = System.currentTimeMillis()
        while (true) {
            delay(1_000)
            secondes = ((System.currentTimeMillis() - debut) / 1_000).toInt()
        }
    }
    return if (secondes > 0) " · $secondes s" else ""
}
