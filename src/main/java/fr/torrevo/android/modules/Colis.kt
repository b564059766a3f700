package fr.torrevo.android.modules

/** Colis suivi auprès d'un transporteur. */
data class Colis(
    val id: String,
    val titre: String,
    val transporteur: Transporteur,
    val numero: String,
    val prevue: Long = 0L,
    val statut: StatutColis = StatutColis.EN_COURS,
    val etat: String = "",
    val ignore: Boolean = false,
)
