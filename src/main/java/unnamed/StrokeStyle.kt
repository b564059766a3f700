/*
 * Stands for androidx.compose.ui.graphics.drawscope.Stroke(width, miter, cap, join, pathEffect) in its
 * compiled form with the $default mask, as Stroke reads it. It wraps the real stroke (reel).
 */
package unnamed

import androidx.compose.ui.graphics.PathEffect

class StrokeStyle(largeur: Float, onglet: Float, bout: Int, jointure: Int, effet: PathEffect?, masque: Int) {
    @JvmField
    val reel: androidx.compose.ui.graphics.drawscope.Stroke = Stroke.reel(largeur, onglet, bout, jointure, effet, masque)
}
