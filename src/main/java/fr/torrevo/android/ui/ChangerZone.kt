/*
 * Applies one zone's exclusion change through the client on the IO dispatcher, reports any failure
 * as a message, then reloads the zone list and removes the zone from the occupied set.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.AlarmeLogique
import fr.torrevo.android.modules.ClientAlarme
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.modules.ZoneAlarme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun changerZone(
    z: ZoneAlarme,
    client: ClientAlarme,
    exclure: Boolean,
    maison: Maison,
    message: MutableState<String?>,
    zones: MutableState<List<ZoneAlarme>>,
    zonesOccupees: MutableState<Set<String>>,
) {
    val resultat = runCatching { withContext(Dispatchers.IO) { client.exclure(z.id, exclure) } }
    delay(800)

    resultat.exceptionOrNull()?.let { e ->
        message.value = AlarmeLogique.erreur(e, maison::expliquer)
    }

    val apres = runCatching { withContext(Dispatchers.IO) { client.zones() } }
    // If the reload fails, the previous zone list stays as it was.
    apres.getOrNull()?.let { zones.value = it }

    // This line still runs when either call fails, because both calls are wrapped in runCatching.
    zonesOccupees.value = zonesOccupees.value - z.id
}
