/*
 * Stands for androidx.compose.foundation.shape.RoundedCornerShape / CornerBasedShape (the type), a Shape
 * (Forme). Reelle wraps a real shape so that it is every facade name of the group (CornerShape, Forme,
 * FormeCoins, zs3) and, being a real Shape, can be handed to real code as it is. The companion builds
 * the shapes that the shape holders (Coins, Formes, OutilsForme, Shapes, at3, ji3) name. Kotlin,
 * because RoundedCornerShape(Dp) is mangled.
 */
package unnamed

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

interface CornerShape : Forme {
    class Reelle(@JvmField val reel: Shape) : Shape by reel, CornerShape, FormeCoins, zs3 {
        override fun equals(other: Any?): Boolean = reel == (if (other is Reelle) other.reel else other)
        override fun hashCode(): Int = reel.hashCode()
        override fun toString(): String = reel.toString()
    }

    companion object {
        /** RoundedCornerShape(size.dp). */
        @JvmStatic
        fun arrondi(size: Float): Reelle = Reelle(RoundedCornerShape(size.dp))

        /** RoundedCornerShape(percent). */
        @JvmStatic
        fun pourcent(percent: Int): Reelle = Reelle(RoundedCornerShape(percent))

        @JvmField
        val CERCLE: Reelle = Reelle(CircleShape)

        @JvmField
        val RECTANGLE: Reelle = Reelle(RectangleShape)

        /** The real shape behind shape. */
        @JvmStatic
        fun reel(shape: Shape?): Shape? = if (shape is Reelle) shape.reel else if (shape is Forme.Reelle) shape.reel else shape
    }
}
