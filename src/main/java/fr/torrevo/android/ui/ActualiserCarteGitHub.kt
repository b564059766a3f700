/*
 * Refreshes from GitHub off the main thread, then reads the vault token to set both the connected
 * flag and the shared message, and finally notifies the caller.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState
import fr.torrevo.android.moteur.ConnexionGitHub
import fr.torrevo.android.moteur.Moteur
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Actualise l'état GitHub, met à jour l'état de connexion selon la présence du
// jeton et publie le verdict dans le message de ConnexionGitHub.
internal suspend fun actualiserCarteGitHub(
    moteur: Moteur, surChangement: () -> Unit, connecte: MutableState<Boolean>,
) {
    withContext(Dispatchers.IO) { moteur.actualiserDepuisGitHub() }
    // Read after the refresh, so the flag reflects its outcome.
    connecte.value = moteur.coffre.jetonGitHub != null
    ConnexionGitHub.message.value =
        if (connecte.value) "Clés à jour." else "Accès retiré sur GitHub : clés effacées."
    surChangement()
}
