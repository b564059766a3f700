/*
 * Turns a raised listening flag on the app into a delayed speech trigger. ecouter collects the
 * flag, clears it, waits, then runs the speaking lambda. It never returns on its own, because
 * collecting a snapshotFlow only ends when the coroutine is cancelled.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import fr.torrevo.android.MiaApp
import kotlinx.coroutines.delay

/**
 * Déclenche la parole quand l'app demande une écoute : la demande est remise à faux,
 * puis on attend un court instant avant de parler.
 */
class EcouteParler(
    private val app: MiaApp,
    private val parlerALaDemande: State<() -> Unit>,
) {
    suspend fun ecouter() {
        snapshotFlow { app.ecouteDemandee.value }.collect { demandee ->
            if (demandee) {
                // Clearing the flag first lets it be raised again, and the false value this emits
                // is ignored by the if.
                app.ecouteDemandee.value = false
                delay(800)
                // The lambda is read from the State at call time, so the latest one given is the
                // one that runs.
                parlerALaDemande.value()
            }
        }
    }
}
