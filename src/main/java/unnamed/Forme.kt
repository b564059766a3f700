/*
 * Stands for androidx.compose.ui.graphics.Shape (the type). of(shape) wraps a real shape so that it is
 * this name too; being a real Shape, it can be handed to real code as it is.
 */
package unnamed

import androidx.compose.ui.graphics.Shape

interface Forme : Shape {
    class Reelle(@JvmField val reel: Shape) : Shape by reel, Forme {
        override fun equals(other: Any?): Boolean = reel == (if (other is Reelle) other.reel else other)
        override fun hashCode(): Int = reel.hashCode()
        override fun toString(): String = reel.toString()
    }

    companion object {
        @JvmStatic
        fun of(forme: Shape): Forme = forme as? Forme ?: Reelle(forme)
    }
}
