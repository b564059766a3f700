/*
 * Stands for androidx.compose.ui.graphics.drawscope.DrawScope: getSize (packed); drawCircle and
 * drawPath are the compiled drawCircle-VaOC9Bg$default / drawPath-LG529CI$default (colour, packed
 * offsets; a set bit of the mask takes the default: alpha 1, Fill). Implemented by z11, which wraps
 * the real scope.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.Fill

interface DrawingScope {
    fun getSize(): Long

    companion object {
        /** drawCircle(color, radius, center, style): mask bits 1 radius, 2 center, 3 alpha, 4 style. */
        @JvmStatic
        fun drawCircle(scope: DrawingScope, couleur: Long, rayon: Float, centre: Long, trait: StrokeStyle?, masque: Int) {
            z11.cercle(scope, couleur, rayon, centre, if (masque and 0x10 == 0) trait?.reel else null, masque)
        }

        /** drawPath(path, color, alpha, style): mask bits 2 alpha, 3 style. */
        @JvmStatic
        fun drawPath(scope: DrawingScope, chemin: NativePath, couleur: Long, alpha: Float, trait: StrokeStyle?, masque: Int) {
            z11.reel(scope).drawPath(
                Chemins.Trace.reel(chemin), androidx.compose.ui.graphics.Color(couleur.toULong()),
                alpha = if (masque and 0x4 == 0) alpha else 1f,
                style = if (masque and 0x8 == 0 && trait != null) trait.reel else Fill,
            )
        }
    }
}
