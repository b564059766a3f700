package fr.torrevo.android.modules

import java.time.LocalDate

/**
 * Une dépense datée. [date] est un **jour** ; [centimes]/[devise] le montant.
 */
data class Depense(
    val id: Long,
    val commercant: String,
    val date: LocalDate,
    val centimes: Long,
    val devise: String,
    val categorie: CategorieDepense,
    /** Image associée (vide par défaut). */
    val image: String = "",
)
