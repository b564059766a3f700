/*
 * Runs the gift idea search on the IO dispatcher and turns any Throwable into an empty list, so
 * callers never receive an exception.
 */
package fr.torrevo.android.ui

import android.content.Context

import fr.torrevo.android.modules.ProchainAnniversaire

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Cherche les idées de cadeaux hors du thread principal ; liste vide en cas d'échec. */
internal suspend fun chercherIdeesCadeauxSecurisees(
    ctx: Context,
    anniversaire: ProchainAnniversaire,
    souhaits: List<String>,
) = try {
    withContext(Dispatchers.IO) { chercherIdeesCadeaux(ctx, anniversaire, souhaits) }
} catch (_: Throwable) {
    emptyList()
}
