/*
 * The daily WorkManager task of the ANNIVERSAIRES module, planned by Proactif for 9:00. It reads
 * the birthdays from the contacts and the calendar, and posts one notification for each birthday
 * due today or tomorrow that was not announced yet; an announcement is recorded only once shown.
 */
package fr.torrevo.android.modules

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDate

/** Annonce des anniversaires du jour et du lendemain. */
class AnniversairesTravail(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        val ctx = applicationContext
        if (ModuleMia.ANNIVERSAIRES !in Modules(ctx).actifs()) return Result.success()
        if (!Anniversaires.contactsAccordes(ctx)) return Result.success()
        val prefs = ProactifPrefs(ctx)
        val rappels = withContext(Dispatchers.IO) {
            Anniversaires.rappels(Anniversaires.tous(ctx), LocalDate.now(), prefs.rappelsFaits())
        }
        for (r in rappels) {
            // Each announcement keeps its own id, so two birthdays on one day both stay shown.
            if (NotifsProactives.INSTANCE.montrer(ctx, 7200 + (r.cle.hashCode() and 0xff), "Anniversaire", Anniversaires.phraseRappel(r))) {
                prefs.noterRappel(r.cle)
            }
        }
        return Result.success()
    }
}
