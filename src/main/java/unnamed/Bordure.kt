/*
 * Stands, in one class, for the three things the files call Bordure: Arrangement.SpacedAligned built by
 * spacedBy (the constructor (space, rtlMirror, alignment lambda), as in FinitionCartesKt; the other names
 * of that group, Espacement, RowSpec, SpacedArrangement and gp, extend it), and the holder of a
 * BorderStroke (ModeVoixKt) or of PaddingValues and ButtonDefaults (ComposantsKt). reel is the real
 * object; reel(x) unwraps any value the facade functions are given.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

open class Bordure(@JvmField val reel: Any?) : kx {
    /** Arrangement.spacedBy(space) or, with an AlignementRelatif, spacedBy(space, alignment). */
    constructor(space: Float, rtlMirror: Boolean, alignement: Any?) : this(espacement(space, alignement))

    override fun equals(other: Any?): Boolean = other is Bordure && other.reel == reel

    override fun hashCode(): Int = reel.hashCode()

    override fun toString(): String = reel.toString()

    companion object {
        @JvmStatic
        fun espacement(space: Float, alignement: Any?): Any {
            val a = (alignement as? AlignementRelatif)?.alignement
            return when (a) {
                is Alignment.Horizontal -> Arrangement.spacedBy(space.dp, a)
                is Alignment.Vertical -> Arrangement.spacedBy(space.dp, a)
                else -> Arrangement.spacedBy(space.dp)
            }
        }

        /** The real object behind x (x itself when it is no Bordure). */
        @JvmStatic
        fun reel(x: Any?): Any? = if (x is Bordure) x.reel else x
    }
}
