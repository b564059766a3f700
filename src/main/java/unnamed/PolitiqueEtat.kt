/*
 * A column's real MeasurePolicy that is also a State of itself (Etat): FinitionCartesKt types the value of
 * Souvenir.politiqueColonne as an Etat before handing it to the node's SetMeasurePolicy. Every measure is
 * handed on to the real policy (reel).
 */
package unnamed

import androidx.compose.ui.layout.MeasurePolicy as Reel

class PolitiqueEtat(@JvmField val reel: Reel) : Reel by reel, Etat {
    override fun getValue(): Any = this

    override fun equals(other: Any?): Boolean = reel == (if (other is PolitiqueEtat) other.reel else other)

    override fun hashCode(): Int = reel.hashCode()
}
