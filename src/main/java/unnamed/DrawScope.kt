/*
 * Stands for androidx.compose.ui.graphics.drawscope.DrawScope: getSize (packed), toPx (dp to pixels);
 * drawArc and drawRoundRectDefault are the compiled drawArc-yD3GUKo$default / drawRoundRect-u-Aw5IA
 * $default (colour, packed offsets and sizes; a set bit of the mask takes the default: alpha 1, Fill,
 * no colour filter, SrcOver). Implemented by z11, which wraps the real scope.
 */
package unnamed

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Fill

interface DrawScope {
    fun getSize(): Long

    fun toPx(dp: Float): Float

    companion object {
        /** drawArc(color, startAngle, sweepAngle, useCenter = false, topLeft, size, alpha, style): mask bits 6 alpha, 7 style. */
        @JvmStatic
        fun drawArc(
            scope: DrawScope, couleur: Long, debut: Float, balayage: Float, coin: Long, taille: Long, alpha: Float,
            trait: Stroke?, masque: Int,
        ) {
            z11.reel(scope).drawArc(
                color = androidx.compose.ui.graphics.Color(couleur.toULong()), startAngle = debut, sweepAngle = balayage,
                useCenter = false, topLeft = Offset(coin), size = Size(taille),
                alpha = if (masque and 0x40 == 0) alpha else 1f,
                style = if (masque and 0x80 == 0 && trait != null) trait.reel else Fill,
            )
        }

        /** drawRoundRect(color, topLeft, size, cornerRadius, style): mask bits 1 topLeft, 2 size, 3 corners, 4 style. */
        @JvmStatic
        fun drawRoundRectDefault(
            scope: DrawScope, couleur: Long, coin: Long, taille: Long, rayon: Long, style: Stroke?, masque: Int,
        ) {
            val reel = z11.reel(scope)
            val origine = if (masque and 0x2 == 0) Offset(coin) else Offset.Zero
            reel.drawRoundRect(
                color = androidx.compose.ui.graphics.Color(couleur.toULong()), topLeft = origine,
                size = if (masque and 0x4 == 0) Size(taille) else Size(reel.size.width - origine.x, reel.size.height - origine.y),
                cornerRadius = if (masque and 0x8 == 0) CornerRadius(rayon) else CornerRadius.Zero,
                style = if (masque and 0x10 == 0 && style != null) style.reel else Fill,
            )
        }
    }
}
