/*
 * Deletes a radar and, on success, clears the pending deletion, resets the selection and bumps a
 * counter. Failures are written to an error state.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.RadarRss
import fr.torrevo.android.modules.Rss1001Client

import java.util.concurrent.CancellationException

internal suspend fun supprimerRadarAction(
    client: Rss1001Client,
    radar: RadarRss,
    choisir: (Int?) -> Unit,
    aSupprimer: MutableState<RadarRss?>,
    maj: MutableIntState,
    erreurSuppression: MutableState<String?>,
    enCours: MutableState<Boolean>,
) {
    runCatching { client.supprimerRadar(radar.id) }
        .onSuccess {
            aSupprimer.value = null
            choisir(-1)
            // The increment gives readers of maj a new value after every successful deletion.
            maj.intValue++
        }
        .onFailure {
            // Rethrowing cancellation exits early, so enCours keeps its value.
            if (it is CancellationException) throw it
            erreurSuppression.value = it.message
        }
    enCours.value = false
}
