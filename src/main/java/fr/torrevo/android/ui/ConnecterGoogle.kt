/*
 * Gets a Google token from the hosting activity and signs the save in with it, posting the outcome
 * as a message.
 */
package fr.torrevo.android.ui

import android.content.Context

import fr.torrevo.android.moteur.ErreurIdentite
import fr.torrevo.android.moteur.GoogleIdentite
import fr.torrevo.android.moteur.Sauvegarde

import androidx.compose.runtime.MutableState

/** Se connecte avec un jeton Google. */
internal suspend fun connecterGoogle(
    ctx: Context, sauvegarde: Sauvegarde,
    messageDelegate: MutableState<String?>,
) {
    // This throw sits outside the try, so a missing activity reaches the caller instead of
    // becoming a message.
    val activity = activite(ctx) ?: throw ErreurIdentite("Écran indisponible.")
    try {
        val jeton = GoogleIdentite.jeton(activity, false)
        sauvegarde.connecter(jeton)
        modifierMessage(messageDelegate, "Connecté.")
    } catch (e: ErreurIdentite) {
        modifierMessage(messageDelegate, e.message)
    }
}
