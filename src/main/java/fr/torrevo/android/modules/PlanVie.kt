/*
 * Turns stored medication reminders, postpones and deadlines into AlarmManager alarms that
 * broadcast to ReceveurVie. Each alarm is named by a string key, which goes into the intent's URI;
 * the URI's hash is the request code, so one key always maps to one PendingIntent. replanifier
 * cancels every key saved in "cles", schedules alarms again from current data, and saves the new
 * key set. reporter writes a postpone into the "reports" JSON and schedules it right away, and the
 * next replanifier keeps it only while it is still in the future.
 */
package fr.torrevo.android.modules

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import org.json.JSONObject

/** Plan des rappels de la Vie : stock → AlarmManager. */
object PlanVie {

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences("vie_plan", Context.MODE_PRIVATE)

    /**
     * The key lives in the data URI because PendingIntent matching ignores extras, so type, id and
     * prevu never affect which alarm is replaced or cancelled.
     */
    private fun intentRappel(context: Context, key: String, type: String, id: String, prevu: Long)
        = Intent("fr.torrevo.android.vie.RAPPEL", Uri.parse("mia-vie://$key"))
            .setClass(context, ReceveurVie::class.java)
            .putExtra("type", type).putExtra("id", id).putExtra("prevu", prevu)

    /**
     * With creer false, FLAG_NO_CREATE returns null when no matching alarm exists, and nothing is
     * created.
     */
    private fun pending(context: Context, intent: Intent, creer: Boolean = true): PendingIntent? {
        val flags = (if (creer) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_NO_CREATE) or
            PendingIntent.FLAG_IMMUTABLE
        return PendingIntent.getBroadcast(
            context, intent.data.toString().hashCode(), intent, flags
        )
    }

    private fun programmer(context: Context, key: String, type: String, id: String,
                           quand: Long, prevu: Long) {
        val am = context.getSystemService(AlarmManager::class.java)
        // The !! holds because FLAG_UPDATE_CURRENT creates the PendingIntent when it is missing.
        val pending = pending(context, intentRappel(context, key, type, id, prevu))!!
        // RTC_WAKEUP with allow-while-idle lets the alarm wake the device and fire during Doze,
        // though the system may deliver it later than asked.
        am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, quand, pending)
    }

    /**
     * The notification channel uses id "vie" with high importance.
     */
    fun canal(context: Context) {
        context.getSystemService(NotificationManager::class.java).createNotificationChannel(
            NotificationChannel("vie", "Rappels de Mia", NotificationManager.IMPORTANCE_HIGH)
        )
    }

    /** Recalcule tout le plan : annule l'ancien, repose les médicaments, leurs reports et les échéances. */
    fun replanifier(context: Context) {
        val app = context.applicationContext
        val am = app.getSystemService(AlarmManager::class.java)
        val prefs = prefs(app)
        // 1. Annule les précédents
        for (key in prefs.getStringSet("cles", emptySet()) ?: emptySet()) {
            // Empty type, id and prevu are enough to cancel, since only the action, the key URI
            // and the class are matched.
            pending(app, intentRappel(app, key, "", "", 0), creer = false)?.let {
                am.cancel(it); it.cancel()
            }
        }
        // 2. Repose tout
        val nouvelles = mutableSetOf<String>()
        val now = System.currentTimeMillis()
        val mods = Modules(app).actifs()
        if (ModuleMia.MEDICAMENTS in mods) {
            val rappels = VieStock.rappels(app)
            for (r in rappels) {
                // A reminder with no next time gets no alarm and no key.
                val ms = MedicamentsLogique.prochainMs(r, now) ?: continue
                programmer(app, "r:${r.id}", "sante", r.id, ms, ms)
                nouvelles.add("r:${r.id}")
            }
            // Reports encore à venir d'un rappel existant ; les autres sont purgés
            val reports = lireReports(app)
            // The keys are copied into a list first so that entries can be removed during the
            // loop.
            for (key in reports.keys().asSequence().toList()) {
                val o = reports.getJSONObject(key)
                // A postpone is rescheduled only if it is still in the future and its reminder
                // still exists; otherwise it is removed from the stored JSON.
                if (o.getLong("quand") > now && rappels.any { it.id == o.getString("id") }) {
                    programmer(app, key, "sante", o.getString("id"), o.getLong("quand"), o.getLong("prevu"))
                    nouvelles.add(key)
                } else reports.remove(key)
            }
            // Saves the purged JSON so old postpones do not build up.
            prefs.edit().putString("reports", reports.toString()).apply()
        }
        if (ModuleMia.ECHEANCES in mods) {
            val jours = VieStock.rappelEcheanceJours(app)
            for (e in VieStock.echeances(app)) {
                val ms = EcheancesLogique.momentRappel(
                    e, EcheancesLogique.joursRappel(e, jours), now, 9
                ) ?: continue
                // The alarm fires at the computed reminder moment, but prevu carries the
                // deadline's date.
                programmer(app, "e:${e.id}", "echeance", e.id, ms, e.date)
                nouvelles.add("e:${e.id}")
            }
        }
        // Saves the keys so the next run can cancel exactly these alarms.
        prefs.edit().putStringSet("cles", nouvelles).apply()
    }

    /** Reporter un médicament : relance après N min. */
    fun reporter(context: Context, rappel: RappelSante, ms: Long, minutes: Int = 15) {
        // For example, the default of 15 minutes adds 900000 ms to the current time.
        val quand = System.currentTimeMillis() + minutes * 60_000L
        val reports = lireReports(context)
        reports.put(
            "s:${rappel.id}",
            org.json.JSONObject().put("quand", quand).put("prevu", ms).put("id", rappel.id)
        )
        prefs(context).edit().putString("reports", reports.toString()).apply()
        // The "s:" prefix keeps the postpone apart from the regular "r:" alarm, so both can be
        // pending at once.
        programmer(context, "s:${rappel.id}", "sante", rappel.id, quand, ms)
    }

    /**
     * Stored JSON that is missing or corrupt is read as an empty object instead of throwing.
     */
    private fun lireReports(context: Context) = runCatching {
        org.json.JSONObject(prefs(context).getString("reports", "{}"))
    }.getOrElse { org.json.JSONObject() }
}
