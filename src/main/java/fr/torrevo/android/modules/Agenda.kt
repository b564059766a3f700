/*
 * Adds what the conversation had the user confirm to the linked Google account: a task goes to
 * Google Tasks, an appointment to the Google calendar. The sentence to say comes back to the caller.
 */
package fr.torrevo.android.modules

import android.content.Context
import fr.torrevo.android.ui.TexteConfirmationGoogle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** L'agenda et les tâches du compte Google relié, tels que la conversation y ajoute. */
object Agenda {

    /**
     * Ajoute la tâche ou le rendez-vous confirmé ; renvoie la phrase à dire. Sans compte relié ni
     * jeton, rien n'est ajouté et la phrase le dit.
     */
    suspend fun ajouter(ctx: Context, action: Action): String = withContext(Dispatchers.IO) {
        val compte = CompteGoogle(ctx)
        if (!compte.relie) {
            return@withContext "Relie ton compte Google dans Réglages › Comptes pour que j'ajoute à ton agenda."
        }
        val jeton = (compte.autoriser() as? CompteGoogle.Issue.Jeton)?.jeton
            ?: return@withContext "Google n'a pas donné son accord : rien n'est ajouté."
        TexteConfirmationGoogle(compte, action, jeton).texte()
    }
}
