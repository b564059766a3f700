/*
 * Runs a long request (a model answer, a transcription, a routine...) in a scope that outlives the
 * screen, and keeps the process in the foreground through TravailService while at least one such
 * request runs. enCours counts them; the service reads it on each start command and stops itself
 * once it is back to zero, so every end of a request starts the service again for that check.
 */
package fr.torrevo.android.moteur

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/** Les demandes longues en cours, tenues au premier plan par [TravailService]. */
object Travail {
    private val compteur = AtomicInteger(0)

    /** Nombre de demandes en cours. */
    internal val enCours: Int get() = compteur.get()

    private fun signaler(context: Context) {
        val app = context.applicationContext
        // Android may refuse a foreground start (app in the background): the request still runs.
        runCatching { app.startForegroundService(Intent(app, TravailService::class.java)) }
    }

    /** Lance [bloc] dans [portee] ; le service tient le processus jusqu'à la fin de la demande. */
    fun lancer(context: Context, portee: CoroutineScope, bloc: suspend CoroutineScope.() -> Unit): Job {
        compteur.incrementAndGet()
        signaler(context)
        return portee.launch {
            bloc()
        }.apply {
            // Runs even when the job is cancelled before its body starts.
            invokeOnCompletion {
                compteur.decrementAndGet()
                signaler(context)
            }
        }
    }
}
