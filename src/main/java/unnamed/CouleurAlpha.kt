/*
 * Stands for androidx.compose.ui.graphics.Color.copy(alpha = ...) on a packed colour (avecAlpha).
 */
package unnamed

object CouleurAlpha {
    @JvmStatic
    fun avecAlpha(couleur: Long, alpha: Float): Long = Couleur.withAlpha(couleur, alpha)
}
