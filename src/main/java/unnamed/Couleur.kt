/*
 * Stands for androidx.compose.ui.graphics.Color boxed (a value class): new Couleur(value) = box-impl,
 * value = the packed colour; withAlpha / avecAlpha = copy(alpha = ...) on a packed colour. Kotlin,
 * because Color.copy's name is mangled.
 */
package unnamed

import androidx.compose.ui.graphics.Color as Reel

class Couleur(@JvmField val value: Long) {
    override fun equals(other: Any?): Boolean = other is Couleur && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = Reel(value.toULong()).toString()

    companion object {
        @JvmStatic
        fun withAlpha(couleur: Long, alpha: Float): Long = Reel(couleur.toULong()).copy(alpha = alpha).value.toLong()

        @JvmStatic
        fun avecAlpha(couleur: Long, alpha: Float): Long = withAlpha(couleur, alpha)

        /** The real boxed colour of a boxed colour, facade or real. */
        internal fun reelle(boite: Any?): Reel = when (boite) {
            is Reel -> boite
            is Couleur -> Reel(boite.value.toULong())
            is Color -> Reel(boite.value.toULong())
            is na0 -> Reel(boite.value.toULong())
            is Number -> Reel(boite.toLong().toULong())
            else -> Reel.Unspecified
        }

        /** The real colours of a list of boxed colours (gradient stops). */
        internal fun reelles(liste: List<*>): List<Reel> = liste.map { reelle(it) }
    }
}
