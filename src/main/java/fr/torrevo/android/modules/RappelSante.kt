package fr.torrevo.android.modules

/** Un rappel de santé. */
data class RappelSante(
    val id: String,
    val nom: String,
    val genre: GenreRappel,
    val heures: List<Int>,
    val jours: Set<Int>,
    val actif: Boolean,
    val note: String,
)
