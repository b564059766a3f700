/*
 * Submits the entered phrase to the save and turns its ResultatPhrase into a user message; only
 * success also clears the dialog state.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.moteur.ResultatPhrase
import fr.torrevo.android.moteur.Sauvegarde

import androidx.compose.runtime.MutableState

/** Vérifie la phrase saisie et affiche le résultat. */
internal suspend fun traiterPhrase(
    sauvegarde: Sauvegarde, phrase: String,
    messageDelegate: MutableState<String?>,
    dialogueDelegate: MutableState<Dialogue?>,
) {
    // Any result other than OK or MAUVAISE falls to else, which asks the user to create a phrase.
    when (sauvegarde.saisirPhrase(phrase)) {
        ResultatPhrase.OK -> {
            modifierMessage(messageDelegate, "Phrase acceptée.")
            modifierDialogue(dialogueDelegate, null)
        }
        ResultatPhrase.MAUVAISE ->
            modifierMessage(messageDelegate, "Ce n'est pas la bonne phrase.")
        else ->
            modifierMessage(messageDelegate, "Aucune phrase à ouvrir : crée-en une.")
    }
}
