/*
 * Saves a single module and hands the resulting report to montrer, together with the conflict list
 * and message states it may update.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.moteur.ModuleSauvegarde
import fr.torrevo.android.moteur.Sauvegarde

import androidx.compose.runtime.MutableState

/** Sauvegarde ce seul module. */
internal suspend fun sauvegarderModule(
    sauvegarde: Sauvegarde, module: ModuleSauvegarde,
    conflitsDelegate: MutableState<List<ModuleSauvegarde>>,
    messageDelegate: MutableState<String?>,
) {
    val rapport = sauvegarde.sauvegarder(setOf(module), setOf(module))
    montrer(conflitsDelegate, messageDelegate, rapport)
}
