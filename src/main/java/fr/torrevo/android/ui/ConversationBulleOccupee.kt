/*
 * Replaces the bubble at index with busy partial text only while occupe is true, so a finished
 * bubble stays untouched.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState

/**
 * Si Mia est encore occupée, affiche le texte partiel dans sa bulle.
 */
private suspend fun remplacerBulleOccupee(
    bulles: MutableList<Bulle>, index: Int,
    texte: String, occupe: MutableState<Boolean>,
) {
    if (occupe.value) bulles[index] = Bulle(true, texte)
}
