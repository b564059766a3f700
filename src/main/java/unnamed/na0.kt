/*
 * Stands for androidx.compose.ui.graphics.Color boxed (a value class): new na0(value) = box-impl, c =
 * copy(alpha = ...) and d = alpha, on a packed colour. Kotlin, because Color's members are mangled.
 */
package unnamed

import androidx.compose.ui.graphics.Color as Reel

class na0(@JvmField val value: Long) {
    override fun equals(other: Any?): Boolean = other is na0 && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = Reel(value.toULong()).toString()

    companion object {
        @JvmStatic
        fun c(couleur: Long, alpha: Float): Long = Couleur.withAlpha(couleur, alpha)

        @JvmStatic
        fun d(couleur: Long): Float = Reel(couleur.toULong()).alpha
    }
}
