/*
 * Reads the alarm state on the IO dispatcher and turns any failure into null.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.ClientAlarme
import fr.torrevo.android.modules.EtatAlarme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Relit l'état de l'alarme en tâche de fond ; renvoie null si la lecture échoue.
 */
class IssueAlarme(
    private val scope: CoroutineScope,
    private val client: ClientAlarme,
) {
    suspend operator fun invoke(): EtatAlarme? =
        scope.runCatching {
            // A read that throws, or a result that is not an EtatAlarme (a null one included),
            // fails the cast and becomes null through getOrNull.
            withContext(Dispatchers.IO) { client.etat() } as EtatAlarme
        }.getOrNull()
}
