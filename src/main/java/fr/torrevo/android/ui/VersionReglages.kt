/*
 * Shared counter that screens bump after changing what the home tab shows (lists, cards); readers
 * key their effects and remembered values on it.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

/** Version des réglages et des listes : chaque changement l'augmente. */
val versionReglages: MutableIntState = mutableIntStateOf(0)
