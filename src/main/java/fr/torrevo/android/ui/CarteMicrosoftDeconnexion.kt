/*
 * Signs the Microsoft account out. The token is removed on the IO dispatcher, then the address and
 * message states are updated and the sync is restarted.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.CompteMicrosoft
import fr.torrevo.android.modules.Synchro
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Oublie le jeton Microsoft sur l'appareil puis relance la synchro.
 */
internal suspend fun carteMicrosoftDeconnexion(
    ctx: Context,
    compte: CompteMicrosoft,
    adresse: MutableState<String?>,
    message: MutableState<String?>,
) {
    withContext(Dispatchers.IO) { deconnexionMicrosoft(compte, ctx) }
    // These updates run only after the removal has returned, because withContext suspends until
    // its IO block finishes.
    adresse.value = null
    message.value = "Microsoft déconnecté : jeton effacé."
    Synchro.lancer(ctx, 0L)
}
