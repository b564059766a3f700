/*
 * Stands for androidx.compose.ui.graphics.drawscope.DrawScope under French names: taille = getSize
 * (packed), enPixels = toPx (dp), contexte = getDrawContext; dessinerCercle / dessinerCercleDegrade =
 * the compiled drawCircle$default with a colour or a brush, tracerChemin = drawPath$default (packed
 * offsets; a set bit of the mask takes the default: alpha 1, Fill). Implemented by z11, which wraps the
 * real scope.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.Fill

interface PorteeDessin {
    fun taille(): Long

    fun enPixels(dp: Float): Float

    fun contexte(): ContexteDessin

    companion object {
        /** drawCircle(brush, radius, center, style): mask bits 1 radius, 2 center, 3 alpha, 4 style. */
        @JvmStatic
        fun dessinerCercleDegrade(scope: PorteeDessin, degrade: Brush, rayon: Float, centre: Long, masque: Int) {
            val reel = z11.reel(scope)
            reel.drawCircle(
                degrade,
                radius = if (masque and 0x2 == 0) rayon else reel.size.minDimension / 2f,
                center = if (masque and 0x4 == 0) Offset(centre) else reel.center,
            )
        }

        @JvmStatic
        fun dessinerCercle(scope: PorteeDessin, couleur: Long, rayon: Float, centre: Long, trait: Trait?, masque: Int) {
            z11.cercle(scope, couleur, rayon, centre, if (masque and 0x10 == 0) trait?.reel else null, masque)
        }

        /** drawPath(path, color, alpha, style): mask bits 2 alpha, 3 style. */
        @JvmStatic
        fun tracerChemin(scope: PorteeDessin, chemin: Chemin, couleur: Long, alpha: Float, trait: Trait?, masque: Int) {
            z11.reel(scope).drawPath(
                Chemins.Trace.reel(chemin), androidx.compose.ui.graphics.Color(couleur.toULong()),
                alpha = if (masque and 0x4 == 0) alpha else 1f,
                style = if (masque and 0x8 == 0 && trait != null) trait.reel else Fill,
            )
        }
    }
}
