/*
 * Stands for androidx.compose.ui.graphics.Color.copy(alpha = ...) on a packed colour (withAlpha).
 */
package unnamed

object ColorUtils {
    @JvmStatic
    fun withAlpha(couleur: Long, alpha: Float): Long = Couleur.withAlpha(couleur, alpha)
}
