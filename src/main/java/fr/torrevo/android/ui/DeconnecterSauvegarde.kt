/*
 * Disconnects the save, then posts a confirmation once deconnecter returns without throwing.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.moteur.Sauvegarde

import androidx.compose.runtime.MutableState

internal suspend fun deconnecterSauvegarde(
    sauvegarde: Sauvegarde,
    messageDelegate: MutableState<String?>,
) {
    sauvegarde.deconnecter()
    modifierMessage(messageDelegate, "Déconnecté.")
}
