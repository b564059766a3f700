/*
 * Stands for androidx.compose.ui.layout.MeasurePolicy. The names of the group (MeasurePolicy,
 * MeasurePolicyRef, MeasureResult, ColumnPolicy, PolitiqueColonne, PolitiqueLigne, PolitiqueMesure,
 * eb0, jt3, mm2, and Etat where FinitionCartesKt holds a policy under that name) are one object:
 * of(real) wraps a real policy (row, column, box) in Reelle, which implements them all and hands every
 * measure on to the real one, so the node can take it as it is.
 */
package unnamed

import androidx.compose.ui.layout.MeasurePolicy as Reel

interface MeasurePolicy : Reel {
    class Reelle(@JvmField val reel: Reel) : Reel by reel, MeasurePolicy, MeasurePolicyRef, MeasureResult, ColumnPolicy,
        PolitiqueColonne, PolitiqueLigne, PolitiqueMesure, eb0, jt3, mm2, Etat {
        /** Etat's reading in FinitionCartesKt (a policy held under that name): the policy itself. */
        override fun getValue(): Any = this

        override fun equals(other: Any?): Boolean = reel == (if (other is Reelle) other.reel else other)
        override fun hashCode(): Int = reel.hashCode()
        override fun toString(): String = reel.toString()
    }

    companion object {
        /** The wrapper of policy (policy itself when it is one). */
        @JvmStatic
        fun of(policy: Reel): Reelle = policy as? Reelle ?: Reelle(policy)
    }
}
