/*
 * A background WorkManager task that sends proactive advice notifications. It stops early when the
 * advice module is off or no advice type is enabled. Otherwise it loads context on the IO
 * dispatcher, evaluates and filters the advice against the stored history, and records each advice
 * whose notification was shown.
 */
package fr.torrevo.android.modules

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Conseils proactifs : quels types de conseils sont actifs, quel contexte charger, quoi notifier.
 * L'evaluation et le filtrage vivent dans Conseils.
 */
class ConseilsTravail(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): androidx.work.ListenableWorker.Result {
        val ctx = applicationContext
        if (ModuleMia.CONSEILS !in Modules(ctx).actifs()) return Result.success()
        val prefs = ProactifPrefs(ctx)
        val types = TypeConseil.entries.filter { prefs.conseilActif(it) }.toSet()
        if (types.isEmpty()) return Result.success()

        // The same timestamp is used for loading context, filtering against the history and
        // recording the advice, so all three steps agree on "now".
        val maintenant = System.currentTimeMillis()
        val contexte = withContext(Dispatchers.IO) {
            Conseils.contexte(ctx, types, maintenant)
        }
        val aEnvoyer = Conseils.aEnvoyer(Conseils.evaluer(contexte, types), prefs.historiqueConseils(), maintenant)
        for (conseil in aEnvoyer) {
            // The history is written only when montrer reports success, so an advice that failed
            // to display is not recorded as sent.
            if (NotifsProactives.INSTANCE.montrer(ctx, NotifsProactives.INSTANCE.idDe(conseil.type), conseil.titre, conseil.texte)) {
                prefs.noterConseil(conseil.cle, maintenant)
            }
        }
        return Result.success()
    }
}
