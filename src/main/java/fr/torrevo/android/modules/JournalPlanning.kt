/*
 * Plans the evening journal: one periodic WorkManager task a day at the time set in JournalReglages
 * (21:30 by default), which writes the day's entry through Journal.rediger and notifies it when the
 * user asked for that. With the JOURNAL module off the task is cancelled. planifier keeps an
 * already planned task unless forcer is set (a new time), which plans it again from the next
 * occurrence of that time.
 */
package fr.torrevo.android.modules

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import fr.torrevo.android.MiaApp
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

/** Planification du journal du soir. */
object JournalPlanning {
    private const val NOM = "mia-journal"

    /** Le travail du soir : rédige l'entrée du jour. */
    class Redaction(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {
        override suspend fun doWork(): Result {
            val ctx = applicationContext
            if (ModuleMia.JOURNAL !in Modules(ctx).actifs()) return Result.success()
            val moteur = (ctx as? MiaApp)?.moteur ?: return Result.success()
            Journal.rediger(ctx, moteur, notifier = true)
            return Result.success()
        }
    }

    /** Délai jusqu'à la prochaine occurrence de [minutes] (minutes depuis minuit), demain si passée. */
    private fun delai(minutes: Int, maintenant: LocalDateTime = LocalDateTime.now()): Long {
        var cible = maintenant.toLocalDate().atTime(minutes / 60, minutes % 60)
        if (!cible.isAfter(maintenant)) cible = cible.plusDays(1)
        return Duration.between(maintenant, cible).toMillis()
    }

    fun planifier(context: Context, forcer: Boolean = false) {
        val app = context.applicationContext
        val wm = WorkManager.getInstance(app)
        if (ModuleMia.JOURNAL !in Modules(app).actifs()) {
            wm.cancelUniqueWork(NOM)
            return
        }
        val requete = PeriodicWorkRequestBuilder<Redaction>(24, TimeUnit.HOURS)
            .setInitialDelay(delai(JournalReglages(app).minutes), TimeUnit.MILLISECONDS)
            .build()
        wm.enqueueUniquePeriodicWork(
            NOM,
            if (forcer) ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE else ExistingPeriodicWorkPolicy.KEEP,
            requete
        )
    }
}
