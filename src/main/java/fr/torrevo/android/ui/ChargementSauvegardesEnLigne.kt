/*
 * Stores the set of online saves in shared state, then posts a message if it is empty or opens the
 * restore-choice dialog otherwise.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState
import fr.torrevo.android.moteur.ModuleSauvegarde
import fr.torrevo.android.moteur.Sauvegarde

/** Remplit la liste des sauvegardes en ligne et ouvre le sélecteur, ou signale leur absence. */
internal suspend fun chargementSauvegardesEnLigne(
    sauvegarde: Sauvegarde,
    enLigne: MutableState<Set<ModuleSauvegarde>>,
    message: MutableState<String?>,
    dialogue: MutableState<Dialogue?>,
) {
    enLigne.value = sauvegarde.disponibles()
    // The set stored just above is checked. When it is empty, the dialog state stays as it was.
    if (enLigne.value.isEmpty()) {
        message.value = "Aucune sauvegarde en ligne."
    } else {
        dialogue.value = Dialogue.RESTAURER_CHOIX
    }
}
