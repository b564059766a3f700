/*
 * Stands for androidx.compose.ui.graphics.drawscope.DrawScope under its minified names: f = getSize
 * (packed), H = toPx (dp), O = getDrawContext; P = the compiled drawCircle-VaOC9Bg$default, d0 =
 * drawLine-NGM6Ib0$default, y0 = drawPath-LG529CI$default (colour, packed offsets; a set bit of the
 * mask takes the default: alpha 1, Fill, Butt cap).
 *
 * The one object of every facade name of DrawScope (DrawScope, DrawingScope, PorteeDessin,
 * ScopeDessin, z11): it wraps the real scope (reel) that Compose hands to a draw block. The facades
 * that hand a draw block to Compose (DrawModifiers, CacheDrawScope.onDraw, ...) wrap it with of(), or
 * hand on bloc(block).
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.drawscope.DrawScope as Reel

class z11(@JvmField val reel: Reel) : DrawScope, DrawingScope, PorteeDessin, ScopeDessin {
    fun f(): Long = reel.size.packedValue

    fun H(dp: Float): Float = with(reel) { dp.dp.toPx() }

    fun O(): fo = fo(reel.drawContext)

    override fun getSize(): Long = reel.size.packedValue

    override fun toPx(dp: Float): Float = with(reel) { dp.dp.toPx() }

    override fun taille(): Long = reel.size.packedValue

    override fun enPixels(dp: Float): Float = with(reel) { dp.dp.toPx() }

    override fun contexte(): ContexteDessin = ContexteDessin(reel.drawContext)

    companion object {
        /** The wrapper of scope (scope itself when it is one). */
        @JvmStatic
        fun of(scope: Reel): z11 = scope as? z11 ?: z11(scope)

        /**
         * A draw block for real Compose (Canvas, drawBehind) from a facade one: the block gets the real
         * scope wrapped, so its casts to any facade name of DrawScope hold.
         */
        @JvmStatic
        fun bloc(bloc: Function1<Any?, Any?>): (Reel) -> kotlin.Unit = Bloc(bloc)

        /** A facade draw block as real Compose gets it: equal to another when their blocks are. */
        private class Bloc(private val bloc: Function1<Any?, Any?>) : (Reel) -> kotlin.Unit {
            override fun invoke(scope: Reel) {
                bloc.invoke(of(scope))
            }

            override fun equals(other: Any?): Boolean = other is Bloc && other.bloc == bloc

            override fun hashCode(): Int = bloc.hashCode()
        }

        /** The real scope behind a facade scope. */
        internal fun reel(scope: Any): Reel = if (scope is z11) scope.reel else scope as Reel

        internal fun cercle(scope: Any, couleur: Long, rayon: Float, centre: Long, trait: DrawStyle?, masque: Int) {
            val reel = reel(scope)
            reel.drawCircle(
                androidx.compose.ui.graphics.Color(couleur.toULong()),
                radius = if (masque and 0x2 == 0) rayon else reel.size.minDimension / 2f,
                center = if (masque and 0x4 == 0) Offset(centre) else reel.center,
                style = trait ?: Fill,
            )
        }

        /** drawCircle(color, radius, center, style): mask bits 1 radius, 2 center, 3 alpha, 4 style. */
        @JvmStatic
        fun P(scope: z11, couleur: Long, rayon: Float, centre: Long, trait: tc4?, masque: Int) {
            cercle(scope, couleur, rayon, centre, if (masque and 0x10 == 0) trait?.reel else null, masque)
        }

        /** drawLine(color, start, end, strokeWidth, cap): mask bits 3 width, 4 cap. */
        @JvmStatic
        fun d0(scope: z11, couleur: Long, debut: Long, fin: Long, largeur: Float, bout: Int, masque: Int) {
            scope.reel.drawLine(
                androidx.compose.ui.graphics.Color(couleur.toULong()), Offset(debut), Offset(fin),
                strokeWidth = if (masque and 0x8 == 0) largeur else 0f,
                cap = if (masque and 0x10 == 0) {
                    when (bout) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt }
                } else StrokeCap.Butt,
            )
        }

        /** drawPath(path, color, alpha, style): mask bits 2 alpha, 3 style. */
        @JvmStatic
        fun y0(scope: z11, chemin: androidx.compose.ui.graphics.Path, couleur: Long, alpha: Float, trait: tc4?, masque: Int) {
            scope.reel.drawPath(
                Chemins.Trace.reel(chemin), androidx.compose.ui.graphics.Color(couleur.toULong()),
                alpha = if (masque and 0x4 == 0) alpha else 1f,
                style = if (masque and 0x8 == 0 && trait != null) trait.reel else Fill,
            )
        }
    }
}
