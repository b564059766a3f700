/*
 * Runs an alarm command off the main thread, waits for the alarm to reach the targeted state, then
 * turns the outcome into the message shown to the user. A thrown command error is reported at once
 * and skips the wait; otherwise the wait's issue picks the message. Both paths end the same way:
 * enCours is cleared, then lireCarte rereads the card into the shared states.
 */
package fr.torrevo.android.ui

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.ActionAlarme
import fr.torrevo.android.modules.AlarmeLogique
import fr.torrevo.android.modules.AttenteAlarme
import fr.torrevo.android.modules.ClientAlarme
import fr.torrevo.android.modules.EtatAlarme
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.modules.ZoneAlarme
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Exécute une commande d'alarme, puis attend son issue. Le message affiché est mis en
 * forme par AlarmeLogique (erreur, phraseIssue, phraseRefus) : un succès ne s'affiche
 * pas (message = null).
 * Les appels réseau passent par Dispatchers.IO ; la carte est relue dans tous les cas.
 */
internal suspend fun executerCarteAlarme(
    maison: Maison, action: ActionAlarme, etat: MutableState<EtatAlarme>,
    client: ClientAlarme, message: MutableState<String?>,
    enCours: MutableState<Boolean?>, ids: List<String>,
    absente: MutableState<Boolean?>, partitions: MutableState<List<DetailElement>>,
    zones: MutableState<List<ZoneAlarme>>, defauts: MutableState<List<DetailElement>>,
    capteurs: MutableState<List<DetailElement>>
) {
    // Captured before the command is sent, so the wait starts from the state seen before the
    // action took effect.
    val e0 = etat.value
    val commande = runCatching {
        withContext(Dispatchers.IO) { client.commander(action) }
    }
    // When the command fails, no wait happens, but the card is still reread before returning.
    commande.exceptionOrNull()?.let {
        if (it is CancellationException) throw it
        message.value = AlarmeLogique.erreur(it, maison::expliquer)
        enCours.value = null
        lireCarte(
            ids, client, absente, etat, partitions, zones, defauts,
            message, maison, enCours, capteurs
        )
        return
    }
    // The wait receives the target, the starting state, a monotonic millisecond clock, a callback
    // that publishes each read state into etat, and a fetch that yields null when a read fails.
    val issue = AttenteAlarme.attendre(
        action.vise, e0, { SystemClock.elapsedRealtime() },
        surveille = { etat.value = it },
    ) { runCatching { withContext(Dispatchers.IO) { client.etat() } }.getOrNull() }
    message.value = when (issue) {
        AttenteAlarme.Issue.Confirme -> null
        AttenteAlarme.Issue.Refuse ->
            AlarmeLogique.phraseRefus(
                runCatching {
                    // If looking up the refusal reasons fails, an empty list is used instead of
                    // propagating the error.
                    withContext(Dispatchers.IO) { client.bloquants(action) }
                }.getOrElse { emptyList() }
            )
        else -> AlarmeLogique.phraseIssue(action, issue)
    }
    enCours.value = null
    lireCarte(ids, client, absente, etat, partitions, zones, defauts,
    message, maison, enCours, capteurs)
}
