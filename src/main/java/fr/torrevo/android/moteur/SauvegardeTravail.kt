/*
 * Runs one backup through Sauvegarde as a WorkManager job. It asks for a retry only after a
 * network failure, and a bounded number of times.
 */
package fr.torrevo.android.moteur

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

/**
 * Travailleur de sauvegarde automatique (WorkManager).
 *
 * - un échec RÉSEAU rend `retry()` tant que moins de 3 tentatives ont eu lieu ;
 * - sinon le travail se termine sans relance.
 */
class SauvegardeTravail(contexte: Context, parametres: WorkerParameters) :
    CoroutineWorker(contexte, parametres) {

    override suspend fun doWork(): Result {
        val sauvegarde = Sauvegarde(applicationContext)
        if (!sauvegarde.pret) return Result.failure() // pas configuré : inutile de relancer

        val rapport = sauvegarde.sauvegarder()
        // runAttemptCount starts at 0, so retries happen after runs 0, 1 and 2; the fourth run
        // ends the work whatever its result.
        return when {
            // Réseau → réessaie plus tard (backoff géré par WorkManager), borné.
            rapport.reseau && runAttemptCount < 3 -> Result.retry()
            // Sinon → terminé sans relance.
            else -> Result.failure()
        }
    }
}
