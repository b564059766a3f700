/*
 * Disconnects the save, then posts a confirmation once deconnecter returns without throwing.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.moteur.Sauvegarde

import unnamed.EtatMutable

internal suspend fun deconnecterSauvegarde(
    sauvegarde: Sauvegarde,
    messageDelegate: EtatMutable<String?>,
) {
    sauvegarde.deconnecter()
    modifierMessage(messageDelegate, "Déconnecté.")
}
