package fr.torrevo.android.modules

/**
 * Un fait mémorisé : son texte, son heure de capture et son lieu éventuel.
 */
data class Fait(
    val id: Long,
    /** Le texte du fait. */
    val texte: String,
    /** Heure de capture. */
    val quand: Long,
    /** Le lieu, ou null si inconnu. */
    val lieu: String?,
)
