/*
 * Runs a save with sauvegarder's default arguments and passes the report to montrer with the
 * conflict and message states.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.moteur.ModuleSauvegarde
import fr.torrevo.android.moteur.Sauvegarde

import androidx.compose.runtime.MutableState

/** Sauvegarde avec les paramètres par défaut. */
internal suspend fun sauvegarderConflits(
    sauvegarde: Sauvegarde,
    conflitsDelegate: MutableState<List<ModuleSauvegarde>>,
    messageDelegate: MutableState<String?>,
) {
    val rapport = sauvegarde.sauvegarder()
    montrer(conflitsDelegate, messageDelegate, rapport)
}
