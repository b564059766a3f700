package fr.torrevo.android.modules

/** Un groupe d'entités de la maison, avec son icône et ses membres. */
data class GroupeMaison(
    val id: String,
    val nom: String,
    val icone: String = "lampe",
    val membres: List<String> = emptyList(),
)
