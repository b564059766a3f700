/*
 * Runs one alarm command from the home and speaks its outcome through direAlarme. It reads the
 * panel state first, then checks for blocking faults, sends the command, and waits for a confirmed
 * state. Each failing step speaks its own sentence and returns early, so exactly one sentence is
 * spoken per call. Reading the open items happens only after a refusal.
 */
package fr.torrevo.android.ui

import android.content.Context
import android.os.SystemClock
import fr.torrevo.android.modules.ActionAlarme
import fr.torrevo.android.modules.AlarmeLogique
import fr.torrevo.android.modules.AttenteAlarme
import fr.torrevo.android.modules.ClientAlarme
import fr.torrevo.android.modules.Maison
import fr.torrevo.android.moteur.Reglages
import fr.torrevo.android.moteur.VoixAndroid
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Vérifie que l'alarme est commandable depuis la maison, refuse si des
 * anomalies bloquent l'action, commande l'action, ATTEND l'état confirmé
 * et dit la phrase qui correspond à ce qui s'est passé.
 *
 * On ne dit jamais « code accepté » sur la foi du geste : la centrale
 * peut le refuser, et la seule preuve valable est son état relu. Si
 * elle refuse, on le dit et on nomme les causes probables.
 */
internal suspend fun executerAlarme(
    i: Int,
    alarme: ActionAlarme,
    maison: Maison,
    client: ClientAlarme,
    bulles: SnapshotStateList<Bulle>,
    ctx: Context,
    voixAndroid: VoixAndroid,
    occupe: MutableState<Any?>,
) {
    // A failed state read becomes null and goes to commandable; the same etat is later the
    // starting point for the wait.
    val etat = runCatching { withContext(Dispatchers.IO) { client.etat() } }.getOrNull()
    if (!AlarmeLogique.commandable(etat)) {
        direAlarme(
            bulles, ctx, voixAndroid, occupe, i,
            "Alarme injoignable depuis la maison — utilisez le clavier.",
        )
        return
    }
    // Anomalies bloquantes : on ne passe pas outre, on dit la raison
    // du blocage. Le désarmement n'est jamais bloqué.
    if (alarme != ActionAlarme.DESARMER) {
        // If the blocking check fails, the result is an empty list, so the command goes ahead
        // rather than being refused.
        val bloquants = runCatching { withContext(Dispatchers.IO) { client.bloquants(alarme) } }
            .getOrDefault(emptyList())
        if (bloquants.isNotEmpty()) {
            direAlarme(
                bulles, ctx, voixAndroid, occupe, i,
                AlarmeLogique.raisonBlocage(bloquants),
            )
            return
        }
    }
    try {
        // If the command throws, the sentence comes from AlarmeLogique.erreur and no wait follows;
        // this home's expliquer words the failure.
        withContext(Dispatchers.IO) { client.commander(alarme) }
    } catch (e: Throwable) {
        // The conversation stays usable when the screen's scope cancels the command.
        if (e is CancellationException) { occupe.value = false; throw e }
        direAlarme(
            bulles, ctx, voixAndroid, occupe, i,
            AlarmeLogique.erreur(e, maison::expliquer),
        )
        return
    }
    // The wait runs from the state read at the start, on elapsedRealtime, a monotonic clock that
    // wall-clock changes do not shift, and polls the state (a failed read is null).
    val issue = AttenteAlarme.attendre(alarme.vise, etat, { SystemClock.elapsedRealtime() }) { runCatching { withContext(Dispatchers.IO) { client.etat() } }.getOrNull() }
    // Every outcome other than Refuse gets its own sentence from phraseIssue.
    if (issue != AttenteAlarme.Issue.Refuse) {
        direAlarme(bulles, ctx, voixAndroid, occupe, i, AlarmeLogique.phraseIssue(alarme, issue))
        return
    }
    // La centrale n'a pas bougé : on cherche ce qui est ouvert pour
    // expliquer le refus.
    val ouvertes = runCatching { withContext(Dispatchers.IO) { client.bloquants(alarme) } }
        .getOrDefault(emptyList())
    direAlarme(bulles, ctx, voixAndroid, occupe, i, AlarmeLogique.phraseRefus(ouvertes))
}

/**
 * Dit l'issue : la bulle d'attente [i] devient la réponse de MIA, la conversation est libérée,
 * puis la phrase est lue à voix haute si le réglage le demande.
 */
internal fun direAlarme(
    bulles: SnapshotStateList<Bulle>,
    ctx: Context,
    voixAndroid: VoixAndroid,
    occupe: MutableState<Any?>,
    i: Int,
    texte: String,
) {
    val bulle = Bulle(true, texte, "alarme, via Home Assistant", terminee = true)
    // The waiting bubble is replaced where it stands; if it is gone, the answer is appended.
    if (i in bulles.indices) bulles[i] = bulle else bulles.add(bulle)
    occupe.value = false
    if (Reglages(ctx).lireAVoixHaute) voixAndroid.dire(texte)
}
