/*
 * Handles a tap on a reminder notification's action button without opening the app. It reads the
 * reminder id and scheduled time from the intent and finds the matching reminder in `VieStock`. It
 * records a `Prise` with the chosen state and the tap time, and for a snooze also asks `PlanVie`
 * to reschedule. It then cancels the notification whose id is the hash of "s" plus the reminder
 * id, so the notification must have been posted under that same id.
 */
package fr.torrevo.android.modules

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Ce qui se passe quand on a répondu à la notification — sans avoir à « ouvrir Mia ».
 *
 * Un récepteur, pas une activité : appuyer sur « Pris » n'ouvre pas l'application.
 */
class ActionVie : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getStringExtra("id") ?: return
        // Defaults to 0 when the extra is missing.
        val prevu = intent.getLongExtra("prevu", 0)
        // If the reminder no longer exists, nothing is recorded and the notification stays.
        val sante = VieStock.rappels(context).find { it.id == id } ?: return
        val avant = System.currentTimeMillis()

        // An unrecognised action returns before the cancel, leaving the notification shown.
        when (intent.action) {
            "fr.torrevo.android.vie.PRIS" -> VieStock.noterPrise(
                context, Prise(sante.id, sante.nom, prevu, EtatPrise.PRIS, avant))

            "fr.torrevo.android.vie.PLUS_TARD" -> {
                // Le report est noté aussi, puis le rappel est reprogrammé.
                VieStock.noterPrise(context, Prise(sante.id, sante.nom, prevu, EtatPrise.PLUS_TARD, avant))
                PlanVie.reporter(context, sante, prevu)
            }
            else -> return
        }
        // La notification disparaît dès qu'on a répondu.
        context.getSystemService(NotificationManager::class.java).cancel(("s" + sante.id).hashCode())
    }
}
