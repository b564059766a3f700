/*
 * Signs in to Microsoft and reports the outcome through Compose states.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.CompteMicrosoft
import fr.torrevo.android.modules.Synchro

internal suspend fun connexionMicrosoft(compte: CompteMicrosoft, ctx: Context, adresse: MutableState<String?>, message: MutableState<String?>, enCours: MutableState<Boolean>) {
    // runCatching captures any failure, so the busy flag below is always cleared.
    val r = runCatching { compte.connecter(ctx) }
    // The returned address is shown and synchronization starts at once.
    r.onSuccess { a -> adresse.value = a; message.value = "Microsoft relié."; Synchro.lancer(ctx, 0L) }
    r.onFailure { e -> message.value = "Connexion impossible : ${e.message}" }
    enCours.value = false
}
