/*
 * Runs each loading block in a scope owned by this object, waits for it with a time limit, and
 * folds the result into a Charge: empty, ready, or an error with a short reason. raisonCourte
 * turns failures into short messages, and aRelier flags messages that suggest reconnecting.
 */
package fr.torrevo.android.modules

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout

/**
 * Lance les chargements des modules dans une portée propre à l'appli,
 * bornés en temps.
 */
object Chargeur {

    /**
     * SupervisorJob keeps one failed load from cancelling the scope, so later loads still run.
     */
    private val portee = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun <T> lire(
        delai: Long = 25_000L,
        bloc: suspend () -> List<T>,
    ): Charge<T> {
        // The work is not a child of the caller's coroutine. For that reason it is cancelled
        // explicitly on timeout and on caller cancellation below.
        val travail = portee.async { bloc() }
        return try {
            val liste = withTimeout(delai) { travail.await() }
            if (liste.isEmpty()) Charge.Vide.INSTANCE as Charge<T> else Charge.Prete(liste)
        } catch (e: TimeoutCancellationException) {
            travail.cancel()
            Charge.Erreur(raisonCourte(e), false) as Charge<T>
        } catch (e: CancellationException) {
            // Rethrowing lets the caller's own cancellation propagate instead of being reported as
            // a load error.
            travail.cancel()
            throw e
        } catch (e: Throwable) {
            // Exceptions thrown by the block arrive here through await.
            val raison = raisonCourte(e)
            Charge.Erreur(raison, aRelier(raison)) as Charge<T>
        }
    }

    /** Vrai si la raison évoque une session expirée ou à relier de nouveau. */
    fun aRelier(texte: String): Boolean =
        Regex("expir|reconnecte|relie|indisponible|déconnect", RegexOption.IGNORE_CASE)
            .containsMatchIn(texte)

    /** Message bref : catégorie connue, sinon première ligne du message,
     * 80 caractères au plus. */
    fun raisonCourte(e: Throwable): String = when (e) {
        is TimeoutCancellationException, is SocketTimeoutException -> "délai dépassé"
        is UnknownHostException, is ConnectException -> "pas de réseau"
        else -> e.message.orEmpty().lineSequence().firstOrNull().orEmpty()
            .trim().trim('.').take(80).ifBlank { e.javaClass.simpleName.ifBlank { "erreur" } }
    }
}
