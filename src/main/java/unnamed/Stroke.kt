/*
 * Stands for androidx.compose.ui.graphics.drawscope.Stroke(width, miter, cap, join, pathEffect) in its
 * compiled form with the $default mask (bit 0 width, 1 miter, 2 cap, 3 join, 4 pathEffect; a set bit
 * takes the default: 0, 4, Butt, Miter, none). Caps and joins by their int values (0 Butt / Miter, 1
 * Round, 2 Square / Bevel). It wraps the real stroke (reel).
 */
package unnamed

import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke as Reel

class Stroke(largeur: Float, onglet: Float, bout: Int, jointure: Int, effet: PathEffect?, masque: Int) {
    @JvmField
    val reel: Reel = reel(largeur, onglet, bout, jointure, effet, masque)

    companion object {
        /** The real stroke of the compiled constructor call. */
        internal fun reel(largeur: Float, onglet: Float, bout: Int, jointure: Int, effet: PathEffect?, masque: Int): Reel {
            fun donne(bit: Int) = masque and (1 shl bit) == 0
            return Reel(
                width = if (donne(0)) largeur else 0f,
                miter = if (donne(1)) onglet else Reel.DefaultMiter,
                cap = if (donne(2)) {
                    when (bout) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt }
                } else Reel.DefaultCap,
                join = if (donne(3)) {
                    when (jointure) { 1 -> StrokeJoin.Round; 2 -> StrokeJoin.Bevel; else -> StrokeJoin.Miter }
                } else Reel.DefaultJoin,
                pathEffect = if (donne(4)) effet else null,
            )
        }
    }
}
