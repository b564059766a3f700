/*
 * Writes a draft expense to the stock, updating the draft's stored expense if it has one, or else
 * adding the new one.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.Depense
import fr.torrevo.android.modules.StockDepenses

/**
 * Écriture bloquante dans le stock des dépenses : appelée hors du fil
 * principal par enregistrerDepense.
 */
internal fun sauvegarderDepenseIo(
    brouillon: BrouillonDepense,
    stock: StockDepenses,
    depense: Depense
) {
    val modifiee = brouillon.depense
    if (modifiee != null) {
        // Keeps the stored expense's id and image, so the edit replaces that record.
        stock.modifier(
            depense.copy(
                id = modifiee.id,
                image = modifiee.image
            )
        )
    } else {
        stock.ajouter(depense, brouillon.image)
    }
}
