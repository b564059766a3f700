/*
 * Immutable snapshot of download progress; fraction is octets/total clamped to 0..1, and 0 while
 * total is zero or negative.
 */
package fr.torrevo.android.moteur

/** L'état d'un téléchargement. */
data class EtatTelechargement(
    val enCours: Boolean = false,
    val fichier: String = "",
    val octets: Long = 0,
    val total: Long = 0,
    val etape: String = "",
    val erreur: String? = null,
) {
    val fraction: Float
        get() = if (total > 0) (octets.toDouble() / total).toFloat().coerceIn(0f, 1f) else 0f
}
