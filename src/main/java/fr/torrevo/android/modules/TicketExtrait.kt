/*
 * What was read from a receipt, to be checked by the user before it becomes a Depense: the
 * merchant, the date and the total in cents when found, the currency and the category.
 */
package fr.torrevo.android.modules

import java.time.LocalDate

data class TicketExtrait(
    val commercant: String,
    val date: LocalDate?,
    val centimes: Long?,
    val devise: String,
    val categorie: CategorieDepense,
)
