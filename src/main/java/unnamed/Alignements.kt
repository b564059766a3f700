/*
 * Stands for androidx.compose.ui.Alignment.Companion, under French and English field names: START /
 * debut = Start, TOP / haut = Top, CENTER_VERTICALLY / centreVertical = CenterVertically,
 * centreHorizontal = CenterHorizontally, CENTER = Center, CENTER_START = CenterStart, hautDebut =
 * TopStart. Each value wraps the real one (Horizontale, Verticale, Plan) so that it is every facade
 * name of its kind while real layouts read it as the real alignment (equal to it, same hash).
 */
package unnamed

import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.Alignment as Reel

object Alignements {
    class Horizontale(@JvmField val reel: Reel.Horizontal) : Reel.Horizontal by reel, AlignementHorizontal, ev {
        override fun equals(other: Any?): Boolean = reel == (if (other is Horizontale) other.reel else other)
        override fun hashCode(): Int = reel.hashCode()
        override fun toString(): String = reel.toString()
    }

    class Verticale(@JvmField val reel: Reel.Vertical) : Reel.Vertical by reel, AlignementVertical, VerticalAlignment, fv {
        override fun equals(other: Any?): Boolean = reel == (if (other is Verticale) other.reel else other)
        override fun hashCode(): Int = reel.hashCode()
        override fun toString(): String = reel.toString()
    }

    class Plan(@JvmField val reel: Reel) : Alignment {
        override fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection) =
            reel.align(size, space, layoutDirection)
        override fun equals(other: Any?): Boolean = reel == (if (other is Plan) other.reel else other)
        override fun hashCode(): Int = reel.hashCode()
        override fun toString(): String = reel.toString()
    }

    @JvmField val START = Horizontale(Reel.Start)
    @JvmField val debut = START
    @JvmField val centreHorizontal = Horizontale(Reel.CenterHorizontally)
    @JvmField val TOP = Verticale(Reel.Top)
    @JvmField val haut = TOP
    @JvmField val CENTER_VERTICALLY = Verticale(Reel.CenterVertically)
    @JvmField val centreVertical = CENTER_VERTICALLY
    @JvmField val CENTER = Plan(Reel.Center)
    @JvmField val CENTER_START = Plan(Reel.CenterStart)
    @JvmField val hautDebut = Plan(Reel.TopStart)
}
