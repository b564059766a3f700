package fr.torrevo.android.modules

/** Une émission du programme TV : chaîne, titre, horaires de début et de fin, genre et description. */
data class ProgrammeTv(
    val chaine: String,
    val titre: String,
    val debut: Long,
    val fin: Long,
    val genre: String,
    val description: String,
)
