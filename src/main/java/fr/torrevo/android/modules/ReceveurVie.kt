/*
 * Shows the notification for a life reminder (a deadline or a medication) when its alarm broadcast
 * arrives, then reschedules the reminders that follow. Only the "fr.torrevo.android.vie.RAPPEL" action
 * is handled. The "type" extra picks the branch, and a notification is posted only if its module
 * is active and VieStock still holds the item under that id. Medication notifications also carry
 * two buttons whose broadcasts go to ActionVie with the reminder id and its scheduled time. Every
 * handled broadcast ends with PlanVie.replanifier, whether or not anything was shown.
 */
package fr.torrevo.android.modules

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import fr.torrevo.android.MainActivity
import fr.torrevo.android.R

/**
 * Reçoit les rappels du vivant (échéances, médicaments) et affiche la
 * notification correspondante, puis replanifie les rappels suivants.
 */
class ReceveurVie : BroadcastReceiver() {

    /** Actions d'un rappel médicament, utilisables sans ouvrir l'appli. */
    private fun actionRappel(ctx: Context, r: RappelSante, prevu: Long, action: String, label: String):
        Notification.Action {
        // The data URI holds the action, the reminder id and the scheduled time. PendingIntent
        // matching compares the data but not the extras, so each button of each occurrence gets
        // its own PendingIntent instead of sharing one.
        val intent = Intent(action).setClass(ctx, ActionVie::class.java)
            .setData(Uri.parse("mia-vie://$action/${r.id}/$prevu"))
            .putExtra("id", r.id).putExtra("prevu", prevu)
        // The request code comes from the same URI string. FLAG_UPDATE_CURRENT refreshes the
        // extras if an equal PendingIntent already exists.
        val pi = PendingIntent.getBroadcast(
            ctx, intent.data.toString().hashCode(), intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return Notification.Action.Builder(null, label, pi).build()
    }

    override fun onReceive(ctx: Context, intent: Intent) {
        // Other actions return before anything is scheduled or shown.
        if (intent.action != "fr.torrevo.android.vie.RAPPEL") return
        val id = intent.getStringExtra("id") ?: ""
        // Repli : l'heure courante quand l'heure prévue manque.
        val prevu = intent.getLongExtra("prevu",
            System.currentTimeMillis())
        val nm = ctx.getSystemService(NotificationManager::class.java)
        // The "vie" channel is set up before any notify call, because on Android 8 and later a
        // notification posted to a channel that does not exist is not shown.
        PlanVie.canal(ctx)

        // Request code 0 and the same intent are used every time, so all these notifications share
        // one PendingIntent that opens MainActivity.
        val ouvrir = PendingIntent.getActivity(
            ctx, 0, Intent(ctx, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val actifs = Modules(ctx).actifs()
        val type = intent.getStringExtra("type")

        // A missing or unknown type does nothing here, but the replanning below still runs.
        when (type) {
            "echeance" -> if (ModuleMia.ECHEANCES in actifs) {
                val e = VieStock.echeances(ctx).firstOrNull { it.id == id && !it.ignoree }
                // Introuvable ou ignorée : rien à notifier
                if (e != null) {
                    // Prefixing the id with "e" separates the notification ids of deadlines from
                    // those of medications, which use "s". A repeat alarm for the same deadline
                    // replaces its earlier notification.
                    nm.notify(
                        ("e" + e.id).hashCode(),
                        Notification.Builder(ctx, "vie")
                            .setSmallIcon(R.drawable.ic_cloche_trait)
                            .setContentTitle("Échéance : ${e.titre}")
                            .setContentText(EcheancesLogique.ligne(e))
                            .setContentIntent(ouvrir)
                            .setAutoCancel(true)
                            .setVisibility(Notification.VISIBILITY_PRIVATE)
                            .setCategory(Notification.CATEGORY_REMINDER)
                            .build()
                    )
                }
            }
            "sante" -> if (ModuleMia.MEDICAMENTS in actifs) {
                // Only an active reminder with this id is notified, so an alarm for a deleted or
                // disabled reminder shows nothing.
                val r = VieStock.rappels(ctx).firstOrNull { it.id == id && it.actif }
                // Introuvable ou désactivé : aucun rappel orphelin
                if (r != null) {
                    val (titre, texte) = MedicamentsLogique.texteNotification(r)
                    nm.notify(
                        ("s" + r.id).hashCode(),
                        Notification.Builder(ctx, "vie")
                            .setSmallIcon(R.drawable.ic_cloche_trait)
                            .setContentTitle(titre)
                            .setContentText(texte)
                            .setContentIntent(ouvrir)
                            .setAutoCancel(true)
                            .setCategory(Notification.CATEGORY_REMINDER)
                            .setVisibility(Notification.VISIBILITY_PRIVATE)
                            .addAction(actionRappel(ctx, r, prevu,
                                "fr.torrevo.android.vie.PRIS", "Pris ✓"))
                            .addAction(actionRappel(ctx, r, prevu,
                                "fr.torrevo.android.vie.PLUS_TARD", "Plus tard"))
                            .build()
                    )
                }
            }
            else -> {}
        }
        // This runs on every handled alarm, including when nothing was shown, so the next alarm is
        // always set up.
        PlanVie.replanifier(ctx)  // chaque déclenchement prépare le suivant
    }
}
