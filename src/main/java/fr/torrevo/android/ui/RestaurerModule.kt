/*
 * Restores one module and shows the outcome as a message.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.moteur.ModuleSauvegarde
import fr.torrevo.android.moteur.Sauvegarde

import androidx.compose.runtime.MutableState

/** Restaure ce module ; affiche l'erreur éventuelle. */
internal suspend fun restaurerModule(
    sauvegarde: Sauvegarde, module: ModuleSauvegarde,
    messageDelegate: MutableState<String?>,
) {
    val erreur = sauvegarde.restaurer(module)
    // A null from restaurer means success, so a confirmation naming the module's title is shown
    // instead.
    modifierMessage(messageDelegate, erreur ?: "« ${module.titre} » restauré.")
}
