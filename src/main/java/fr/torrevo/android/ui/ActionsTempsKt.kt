/*
 * Handles time-related assistant actions (alarms, timers and reminders) inside a chat made of
 * bubbles. traiterActionTemps answers an action by appending a bubble. For destructive steps, it
 * attaches the action to that bubble instead of running it. BoutonsActionTemps later draws yes/no
 * buttons under such a bubble, runs the action once it is confirmed, and marks the bubble done.
 * Both work on the same SnapshotStateList of bubbles, whose changes Compose observes. Reminder
 * storage is read and written on Dispatchers.IO, and the reply bubbles are added back in the
 * caller's scope.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

import fr.torrevo.android.modules.Action
import fr.torrevo.android.modules.ActionRappels
import fr.torrevo.android.modules.ActionReveil
import fr.torrevo.android.modules.PlanRappels
import fr.torrevo.android.modules.Rappels
import fr.torrevo.android.modules.Reveil

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun BoutonsActionTemps(i: Int, bulle: Bulle, context: Context, bulles: SnapshotStateList<Bulle>, onAction: (Boolean) -> Unit) {
    val action = bulle.action
    // Returns before drawing anything once the bubble is done, so the buttons vanish after any
    // choice and cannot fire a second time.
    if (bulle.faite) return

    // Marks the bubble as handled and appends the reply.
    fun fini(texte: String) {
        // Replaces the element with a copy rather than mutating it, so the snapshot list registers
        // a change and recomposes. The index i must still point at this bubble when the click
        // happens.
        bulles[i] = bulles[i].copy(faite = true)
        bulles.add(Bulle(true, texte))
    }

    when {
        action is ActionReveil.ArreterAlarme -> Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PetitBouton("Oui, arrête", true) {
                // onAction(true) is called only on the branches that actually act on an alarm or
                // reminder. Refusing, or opening the clock app, never calls it.
                onAction(true)
                fini(Reveil.arreter(context))
            }
            PetitBouton("Non") {
                fini("D'accord, je ne touche à rien.")
            }
        }
        action is ActionReveil.ReporterAlarme -> Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PetitBouton("Oui, reporte", true) {
                onAction(true)
                // Uses the minutes carried by the action from the moment the question was asked.
                fini(Reveil.reporter(context, action.minutes))
            }
            PetitBouton("Non") {
                fini("D'accord, je ne touche à rien.")
            }
        }
        action is ActionReveil.SupprimerAlarme -> Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PetitBouton("Ouvrir l'Horloge", true) {
                fini(if (Reveil.montrer(context)) "Voici tes alarmes : touche celle à supprimer." else "Je n'ai trouvé aucune application d'horloge.")
            }
            PetitBouton("Non merci") {
                fini("D'accord.")
            }
        }
        // An id of 0L means no single reminder has been resolved yet. traiterActionTemps fills in
        // the id only when exactly one reminder matches, so in every other case no buttons appear.
        action is ActionRappels.Supprimer && action.id != 0L -> Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PetitBouton("Oui, supprime", true) {
                onAction(true)
                val rappels = Rappels(context)
                rappels.supprimer(action.id)
                fini("C'est supprimé : « " + action.texte + " ».")
            }
            PetitBouton("Non, garde-le") {
                fini("D'accord, je le garde.")
            }
        }
        else -> {}
    }
}

private fun sansNotification(context: Context): String {
    // 0 is PERMISSION_GRANTED, so this returns an empty suffix when notifications are allowed.
    // Otherwise it returns a warning that gets appended to the confirmation.
    return if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0) "" else " Les notifications sont refusées : autorise-les dans Réglages › Modules › Rappels pour que la sonnerie s'affiche."
}

fun traiterActionTemps(action: Action, context: Context, bulles: SnapshotStateList<Bulle>, scope: CoroutineScope) {
    // Adds a reply bubble, optionally carrying an action awaiting confirmation.
    fun dire(texte: String, suite: Action? = null) {
        bulles.add(Bulle(true, texte, action = suite))
    }

    when (action) {
        is ActionReveil.Alarme -> dire(Reveil.regler(context, action))
        is ActionReveil.Minuteur -> dire(Reveil.lancerMinuteur(context, action))
        is ActionReveil.ProchaineAlarme -> dire(Reveil.reponseProchaine(context))
        is ActionReveil.MontrerAlarmes -> dire(if (Reveil.montrer(context)) "Voici tes alarmes, dans l'Horloge." else "Je n'ai trouvé aucune application d'horloge.")
        is ActionReveil.SupprimerAlarme -> dire("Android ne me laisse pas supprimer une alarme : seule l'Horloge le peut. Je te l'ouvre ?", action)
        is ActionReveil.ArreterAlarme -> dire(Reveil.questionArreter(context), if (Reveil.prochaine(context) == null) null else action)
        is ActionReveil.ReporterAlarme -> dire(Reveil.questionReporter(action.minutes), action)
        is ActionReveil.Dire -> dire(action.texte)
        is ActionRappels.Nouveau -> scope.launch {
            // runCatching turns any storage exception into a failure result, so the user gets an
            // error bubble instead of the coroutine failing.
            val ok = runCatching {
                withContext(Dispatchers.IO) {
                    Rappels(context).ajouter(action.quoi, action.quand, action.jours, action.heure, action.minute)
                }
            }
            dire(if (ok.isSuccess) action.confirmation + sansNotification(context) else "Je n'ai pas pu enregistrer ce rappel.")
        }
        is ActionRappels.Lister -> scope.launch {
            val l = withContext(Dispatchers.IO) { PlanRappels.actifs(Rappels(context).liste()) }
            // A single timestamp is shared so that every label is computed relative to the same
            // instant.
            val maintenant = Calendar.getInstance()
            // Lists at most 8 reminders. For example, 11 active reminders give 8 entries followed
            // by " (et 3 autres)."; 8 or fewer simply end with a period.
            dire(
                if (l.isEmpty()) "Tu n'as aucun rappel à venir."
                else "Tes rappels : " + l.take(8).joinToString(" ; ") { "« ${it.texte} » ${PlanRappels.libelle(it, maintenant)}" } +
                    (if (l.size > 8) " (et ${l.size - 8} autres)." else ".")
            )
        }
        is ActionRappels.Supprimer -> scope.launch {
            val l = withContext(Dispatchers.IO) { PlanRappels.trouver(Rappels(context).liste(), action.terme) }
            val maintenant = Calendar.getInstance()
            // A blank term means there are no reminders at all, as opposed to none matching the
            // term.
            if (l.isEmpty()) {
                dire(if (action.terme.isBlank()) "Tu n'as aucun rappel à supprimer." else "Je ne trouve aucun rappel qui parle de « " + action.terme + " ».")
            } else if (l.size > 1) {
                // Shows up to 5 matches and suggests a narrower request built from the first
                // match's text, lowercased and cut to 30 characters.
                val s = l.take(5).joinToString(" ; ") { "« ${it.texte} » ${PlanRappels.libelle(it, maintenant)}" }
                "J'en vois ${l.size} : $s. Dis-moi lequel supprimer, par exemple « supprime le rappel ${l[0].texte.lowercase().take(30)} ».".let { dire(it) }
            } else {
                // With exactly one match, its id and text are copied into the attached action. The
                // now nonzero id makes BoutonsActionTemps show the confirm buttons.
                dire(
                    "Je supprime le rappel « " + l[0].texte + " » (" + PlanRappels.libelle(l[0], maintenant) + ") ?",
                    action.copy(id = l[0].id, texte = l[0].texte)
                )
            }
        }
        is ActionRappels.Lieu -> dire(action.reponse)
        is ActionRappels.Dire -> dire(action.texte)
        else -> {}
    }
}
