/*
 * Suspend block that ignores its scope and calls bloc with a new Maison built from ctx and
 * donnees.moteur.coffre on each call.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Maison
import kotlinx.coroutines.CoroutineScope

internal class ActionMaisonSuspend(
    private val ctx: Context,
    private val donnees: DonneesCartes,
    private val bloc: (Maison) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(portee: CoroutineScope) = bloc(Maison(ctx, donnees.moteur.coffre))
}
