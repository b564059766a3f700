/*
 * Runs startup chores: memo resumption, index refresh and journal scheduling on the IO dispatcher,
 * then the journal catch-up with the engine back on the caller's context.
 */
package fr.torrevo.android.modules

import android.content.Context
import fr.torrevo.android.moteur.Moteur
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Les tâches du quotidien, lancées au démarrage. */
object Quotidien {

    /** Reprend les mémos, remet l'index à jour et replanifie le journal, puis rattrape le journal. */
    suspend fun auLancement(context: Context, moteur: Moteur) {
        val app = context.applicationContext
        withContext(Dispatchers.IO) {
            // Les erreurs des mémos et de la planification sont ignorées.
            runCatching { Memos.reprendre(app) }
            // Wrapped in runCatching: an exception here does not stop the scheduling or the
            // catch-up.
            runCatching { IndexQuotidien.INSTANCE.tout(app) }
            runCatching { JournalPlanning.planifier(app) }
        }
        // Une erreur du rattrapage est ignorée.
        runCatching { Journal.rattraper(app, moteur) }
    }
}
