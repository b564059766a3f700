/*
 * The periodic WorkManager task of the notification summary (RESUME_NOTIFS), planned by Proactif
 * every resumeHeures hours. It groups what was read since the last summary, leaving out the
 * excluded apps, and posts the grouping as one low-priority notification; the model is not called
 * in the background. The time of the last summary is kept only once its notification was shown.
 */
package fr.torrevo.android.modules

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Résumé périodique des notifications reçues. */
class ResumeTravail(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        val ctx = applicationContext
        val actifs = Modules(ctx).actifs()
        if (ModuleMia.RESUME_NOTIFS !in actifs) return Result.success()
        val prefs = ProactifPrefs(ctx)
        val maintenant = System.currentTimeMillis()
        // From the last summary, but never further back than one period.
        val depuis = maxOf(prefs.dernierResume, maintenant - prefs.resumeHeures * 3_600_000L)
        val groupes = withContext(Dispatchers.IO) {
            ResumeNotifs.regrouper(Proactif.notificationsAResumer(ctx, actifs, depuis), prefs.appsExclues, depuis)
        }
        if (groupes.isEmpty()) return Result.success()
        val entete = ResumeNotifs.entete(groupes, depuis, maintenant)
        val texte = (if (entete.isEmpty()) "" else "$entete. ") + ResumeNotifs.sansModele(groupes)
        if (NotifsProactives.INSTANCE.montrer(ctx, 7105, "Résumé de tes notifications", texte)) {
            prefs.dernierResume = maintenant
        }
        return Result.success()
    }
}
