/*
 * Wraps proposerReponses so the work runs on the IO dispatcher and throws only on cancellation.
 */
package fr.torrevo.android.ui

import android.content.Context

import fr.torrevo.android.modules.MessageRepondable

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Calcule les réponses suggérées hors du thread principal ; liste vide en cas d'échec.
 */
internal suspend fun proposerReponsesSecurisees(
    ctx: Context,
    message: MessageRepondable,
): List<String> = try {
    withContext(Dispatchers.IO) { proposerReponses(ctx, message) }
} catch (e: CancellationException) {
    throw e
} catch (_: Throwable) {
    // An empty list means either no suggestion or a failure, and callers cannot tell which.
    emptyList()
}
