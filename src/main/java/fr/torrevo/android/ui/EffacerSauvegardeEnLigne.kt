/*
 * Calls toutEffacer and posts a confirmation only once it returns without throwing.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.moteur.Sauvegarde

import androidx.compose.runtime.MutableState

/** Efface la sauvegarde en ligne. */
internal suspend fun effacerSauvegardeEnLigne(
    sauvegarde: Sauvegarde,
    messageDelegate: MutableState<String?>,
) {
    sauvegarde.toutEffacer()
    modifierMessage(messageDelegate, "Sauvegarde en ligne effacée.")
}
