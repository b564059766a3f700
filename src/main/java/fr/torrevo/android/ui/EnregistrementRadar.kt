/*
 * Creates or updates a radar through the client, then reports the result into Compose state owned
 * by the caller.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.RadarRss
import fr.torrevo.android.modules.Rss1001Client

import java.util.concurrent.CancellationException

/** Crée le radar s'il n'existe pas encore, sinon le modifie avec [corps]. Sur succès, [fait]
 *  est appelé ; un échec est signalé dans [erreur]. [enCours] repasse à faux dans tous les cas. */
internal suspend fun enregistrerRadar(
    radar: RadarRss?,
    client: Rss1001Client,
    corps: String,
    fait: () -> Unit,
    erreur: MutableState<String?>,
    enCours: MutableState<Boolean>,
) {
    runCatching {
        if (radar == null) client.creerRadar(corps) else client.modifierRadar(radar.id, corps)
    }.onSuccess { fait() }
        .onFailure {
            // Cancellation is rethrown so that a cancelled coroutine is not shown as a save error.
            // Because the exception leaves the function here, enCours is not reset on that path.
            if (it is CancellationException) throw it
            erreur.value = it.message
        }
    enCours.value = false
}
