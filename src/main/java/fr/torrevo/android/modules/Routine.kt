package fr.torrevo.android.modules

/**
 * Une routine : un nom, ses phrases de déclenchement, et la suite d'étapes qu'elle déroule.
 * *actif* indique si la routine est active.
 */
data class Routine(
    val id: String,
    val nom: String,
    val declencheurs: List<String>,
    val etapes: List<EtapeRoutine>,
    val actif: Boolean = true,
)
