/*
 * Deletes an expense synchronously through a new StockDepenses built from the given context.
 */
package fr.torrevo.android.ui

import android.content.Context

import fr.torrevo.android.modules.Depense
import fr.torrevo.android.modules.StockDepenses

// Suppression bloquante dans le stock : appelée hors du fil principal par
// effacerDepense.
internal fun supprimerDepenseIo(
    ctx: Context,
    depense: Depense
) {
    StockDepenses(ctx).supprimer(depense)
}
